package app.model.value;

/**
 * Holds one string, possibly null, in the public mutable field text.
 */
public class StringArgText {

    public String text;

    public StringArgText(String text) {
        this.text = text;
    }
}
