package ru.zallalio.activity.main;

import app.core.event.UnreadMessageCountEvent;
import app.core.util.EventBus;

import ru.zallalio.model.ServiceMessages;

/**
 * Recounts the unread service messages and posts the count, e.g. after one sender's messages
 * were read.
 */
public final class UpdateMessagesCount {

    private UpdateMessagesCount() {
    }

    public static void start() {
        EventBus.post(new UnreadMessageCountEvent(ServiceMessages.getUnreadCount()));
    }
}
