package app.model.value;

/**
 * Holds one string, possibly null, in the public mutable field text.
 */
public class StringArg {
    public String text;

    public StringArg(String text) {
        this.text = text;
    }
}
