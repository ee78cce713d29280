package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

/**
 * The menu is fixed to "category_form", and only the category id and show count vary.
 */
public class CategoryAdBody extends AdBody {
    public CategoryAdBody(long aIdCategory, int showCount  ) {
        super ("category_form", showCount  );
        mIdCategory = aIdCategory;
    }
    @a
    @c("id_category")
    public long mIdCategory;
}
