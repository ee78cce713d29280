/*
 * Company search body: the CompanyBody request for a menu and show count, plus the query text sent
 * as request.
 */
package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.api.body.enter.CompanyBody;

public class SearchCompanyBody extends CompanyBody {
    public SearchCompanyBody(String queryArg, String menuArg, int showCount) {
        super(menuArg, showCount);
        query = queryArg;
    }
    @Expose
    @SerializedName("request")
    public String query;
}
