package app.core.events;

import app.core.event.UnreadMessageCountEvent;

/**
 * Unread count posted after messages are stored. The bus delivers it to UnreadMessageCountEvent
 * handlers too.
 */
public class EventMessage extends UnreadMessageCountEvent {

    public EventMessage(int count) {
        super(count);
    }
}
