/*
 * Flips one interest child's checked flag in the shared InterestTree.interests list and mirrors it
 * on the row's check box. It then rebinds all rows so the parent group's count and controls are
 * recomputed.
 */
package app.drawer.adapter;

import android.view.View;

import app.catalog.InterestTree;

public class CheckableChildClickListener implements View.OnClickListener {
    public final CheckableCategoryAdapter adapter;
    public final InterestTree.InterestChild item;
    public final CheckableCategoryAdapter.CheckableChildHolder holder;

    public CheckableChildClickListener(CheckableCategoryAdapter adapter, InterestTree.InterestChild item, CheckableCategoryAdapter.CheckableChildHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the model, not from the box, which the click has already
        // toggled.
        final boolean newChecked = !InterestTree.interests.get(item.index).isChecked();
        InterestTree.interests.get(item.index).setChecked(newChecked);

        holder.checkBox.setChecked(newChecked);

        adapter.notifyDataSetChanged();
    }
}
