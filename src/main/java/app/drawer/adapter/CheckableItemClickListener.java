/*
 * Applies a click on a group's check box to the group's interest and passes the same state to
 * setChildrenChecked for that group, then rebinds every row.
 */
package app.drawer.adapter;

import android.view.View;

import app.catalog.InterestTree;

public class CheckableItemClickListener implements View.OnClickListener {

    public final CheckableCategoryAdapter.CheckableGroupHolder holder;
    public final InterestTree.InterestGroup item;
    public final CheckableCategoryAdapter adapter;
    public final int position;

    public CheckableItemClickListener(CheckableCategoryAdapter adapter, CheckableCategoryAdapter.CheckableGroupHolder holder, InterestTree.InterestGroup item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so this reads the state the
        // user just chose.
        final boolean newChecked = holder.checkBox.isChecked();

        item.interest.setChecked(newChecked);
        // position is the group position captured when the row was bound.
        adapter.model.setChildrenChecked(position, newChecked);

        adapter.notifyDataSetChanged();
    }
}
