package app.model.value;

/**
 * Pairs a long timestamp with a text string, both public and mutable fields.
 */
public class TimestampedText {

    public long timestamp;
    public String text;

    public TimestampedText(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text;
    }
}
