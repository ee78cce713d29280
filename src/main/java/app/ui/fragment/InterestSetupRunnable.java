/*
 * Wires an InterestFragment's expandable category list when run: builds a checkable adapter over a
 * new InterestTree, wraps it through the fragment's expandable item manager, installs layout
 * manager and adapter on the recycler view, adds decorations, then attaches the manager. It writes
 * the adapters back into the fragment, so the recycler view, layout manager and item manager must
 * already exist.
 */
package app.ui.fragment;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import app.catalog.InterestTree;
import app.drawer.adapter.CheckableCategoryAdapter;
import app.zallalio.R;

import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;

import ru.zallalio.fragment.InterestFragment;

public class InterestSetupRunnable implements Runnable {

    public final InterestFragment fragment;

    public InterestSetupRunnable(InterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter = new CheckableCategoryAdapter(new InterestTree());
        // The recycler view gets the wrapped adapter, which the manager uses for expandable
        // groups.
        fragment.wrappedAdapter = fragment.expandableItemManager.createWrappedAdapter(fragment.adapter);
        fragment.mRecyclerView.setLayoutManager(fragment.layoutManager);
        fragment.mRecyclerView.setAdapter(fragment.wrappedAdapter);
        fragment.mRecyclerView.setHasFixedSize(false);

        if (Build.VERSION.SDK_INT < 21) {
            // Before Lollipop there is no elevation, so use a shadow drawable instead.
            fragment.mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) fragment.getResources().getDrawable(R.drawable.material_shadow_z1)));
        }
        // The divider is added on every API level, the shadow only below 21.
        fragment.mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(fragment.getResources().getDrawable(R.drawable.list_divider), true));

        // Attaching comes last, after adapter and decorations are set on the view.
        fragment.expandableItemManager.attachRecyclerView(fragment.mRecyclerView);
    }
}
