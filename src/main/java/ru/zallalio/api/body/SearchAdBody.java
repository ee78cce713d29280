/*
 * Advertisement search body: adds the query text as request and a category id to the menu, show
 * count and position from AdBody.
 */
package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchAdBody extends AdBody {
    public SearchAdBody(String queryArg, String menuArg, int showCount, long id_category) {
        super(menuArg, showCount);

        query = queryArg;
        this.id_category = id_category;
    }

    @Expose
    @SerializedName("request")
    public String query;
    @Expose
    @SerializedName("id_category")
    public long id_category;
}
