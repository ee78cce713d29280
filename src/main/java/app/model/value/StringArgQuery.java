package app.model.value;

/**
 * Holds one string, possibly null, in the public mutable field query.
 */
public class StringArgQuery {
    public String query;

    public StringArgQuery(String query) {
        this.query = query;
    }
}
