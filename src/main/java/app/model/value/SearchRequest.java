package app.model.value;

import app.drawer.DrawerItem;

/**
 * Событие запроса поиска. {@code query} — текст запроса, может быть не задан.
 */
public class SearchRequest {

    /**
     * request is fixed at construction; query stays null with the one-argument constructor.
     */
    public final DrawerItem request;
    public String query;

    public SearchRequest(DrawerItem request) {
        this.request = request;
    }

    public SearchRequest(DrawerItem request, String query) {
        this.request = request;
        this.query = query;
    }
}
