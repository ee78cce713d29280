/*
 * Sets every child of one interest group to checked or unchecked based on checkedCount, then
 * rebinds all rows.
 */
package app.drawer.adapter;

import android.view.View;

public class ViewAllClickListener implements View.OnClickListener {
    public final int position;
    public final int checkedCount;
    public final CheckableCategoryAdapter adapter;

    public ViewAllClickListener(CheckableCategoryAdapter adapter, int position, int checkedCount) {
        this.adapter = adapter;
        this.position = position;
        this.checkedCount = checkedCount;
    }

    @Override
    public void onClick(View view) {
        // Where CheckableCategoryAdapter attaches this listener, the count is non-zero, so a group
        // with 2 of 5 checked passes false to setChildrenChecked.
        adapter.model.setChildrenChecked(position, checkedCount == 0);
        adapter.notifyDataSetChanged();
    }
}
