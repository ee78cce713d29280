/*
 * Attaches the list's recycler view and its swipe-refresh layout to the fragment by id, each
 * required to be present and of the expected type. Both are detached on unbind.
 */
package ru.zallalio.fragment.main.ad_near;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.zallalio.widget.FineSwipeRefreshLayout;

public class AdNearFragment_ViewBinding implements Unbinder {
  public AdNearFragment target;

  public AdNearFragment_ViewBinding(AdNearFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'", FineSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so its fields can still be cleared after the binding drops its
    // own reference.
    AdNearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
