package app.model.value;

/**
 * Carries the search text that the toolbar posts on every query change.
 */
public class SearchQueryArg {

    public String query;

    public SearchQueryArg(String query) {
        this.query = query;
    }
}
