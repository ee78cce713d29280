package app.core.event;

/**
 * Number of unread service messages.
 */
public class UnreadMessageCountEvent {

    public final int count;

    public UnreadMessageCountEvent(int count) {
        this.count = count;
    }
}
