/*
 * Connects CompanyAdsFragment's list and swipe layout to the inflated view in the constructor and
 * clears both fields in unbind. findRequiredViewAsType fails at once if an id is missing from the
 * layout or has a different view type.
 */
package ru.zallalio.fragment.company;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.zallalio.widget.FineSwipeRefreshLayout;

public class CompanyAdsFragment_ViewBinding implements Unbinder {
    public CompanyAdsFragment target;

    public CompanyAdsFragment_ViewBinding(CompanyAdsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'", FineSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CompanyAdsFragment target = this.target;
        // unbind works only once; target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
