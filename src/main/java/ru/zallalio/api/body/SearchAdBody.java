package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

/**
 * Unlike CategoryAdBody, the caller chooses the menu. The query and category id are sent alongside
 * it.
 */
public class SearchAdBody extends AdBody {
    public SearchAdBody(String queryArg, String menuArg, int showCount, long id_category) {
        super(menuArg, showCount);

        query = queryArg;
        this.id_category = id_category;
    }

    @a
    @c("request")
    public String query;
    @a
    @c("id_category")
    public long id_category;
}
