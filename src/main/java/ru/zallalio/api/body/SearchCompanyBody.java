package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

import ru.zallalio.api.body.enter.CompanyBody;

/**
 * Adds the search text to a CompanyBody. The menu and show count pass straight through.
 */
public class SearchCompanyBody extends CompanyBody {
    public SearchCompanyBody(String queryArg, String menuArg, int showCount) {
        super(menuArg, showCount);
        query = queryArg;
    }
    @a
    @c("request")
    public String query;
}
