/*
 * Posts an IntArgIndex carrying a group position, fixed when the listener was built, on the
 * EventBus each time the view is clicked.
 */
package app.drawer.adapter;

import android.view.View;

import app.model.value.IntArgIndex;
import app.core.util.EventBus;

public class ToggleCategoryClickListener implements View.OnClickListener {

    public final int position;

    public ToggleCategoryClickListener(CheckableCategoryAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventBus.post(new IntArgIndex(position));
    }
}
