package app.model.value;

import app.drawer.MenuItem2;

/**
 * Событие запроса поиска. {@code query} — текст запроса, может быть не задан.
 */
public class SearchRequest {

    /**
     * request is fixed at construction; query stays null with the one-argument constructor.
     */
    public final MenuItem2 request;
    public String query;

    public SearchRequest(MenuItem2 request) {
        this.request = request;
    }

    public SearchRequest(MenuItem2 request, String query) {
        this.request = request;
        this.query = query;
    }
}
