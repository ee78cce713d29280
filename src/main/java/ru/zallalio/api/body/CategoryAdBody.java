/*
 * Advertisement-list body for one category, sent with the menu category_form and the category id.
 */
package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryAdBody extends AdBody {
    public CategoryAdBody(long aIdCategory, int showCount  ) {
        super ("category_form", showCount  );
        mIdCategory = aIdCategory;
    }
    @Expose
    @SerializedName("id_category")
    public long mIdCategory;
}
