package app.core.event;

/**
 * Number of ads in the action messages list.
 */
public class AdMessageCountEvent {

    public final int count;

    public AdMessageCountEvent(int count) {
        this.count = count;
    }
}
