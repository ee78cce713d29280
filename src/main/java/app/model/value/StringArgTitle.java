package app.model.value;

/**
 * Holds one string, possibly null, in the public mutable field title.
 */
public class StringArgTitle {

    public String title;

    public StringArgTitle(String title) {
        this.title = title;
    }
}
