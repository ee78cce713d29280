/*
 * Posts a TimestampedText built from a category child's id and name on the EventBus whenever that
 * child's row container is clicked.
 */
package app.drawer.adapter;

import android.view.View;

import app.catalog.TreeSource;
import app.model.value.TimestampedText;
import app.core.util.EventBus;

public class CategoryItemClickListener implements View.OnClickListener {

    public final TreeSource.ChildEntry item;

    public CategoryItemClickListener(CategoryAdapter adapter, TreeSource.ChildEntry item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventBus.post(new TimestampedText(item.id(), item.name()));
    }
}
