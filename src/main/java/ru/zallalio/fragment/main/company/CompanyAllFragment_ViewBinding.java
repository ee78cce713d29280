/*
 * Butter Knife binder for CompanyAllFragment: the constructor assigns the recycler view and the
 * swipe layout found by id to the fragment, and unbind clears them.
 */
package ru.zallalio.fragment.main.company;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.zallalio.widget.FineSwipeRefreshLayout;

public class CompanyAllFragment_ViewBinding implements Unbinder {
  public CompanyAllFragment target;

  public CompanyAllFragment_ViewBinding(CompanyAllFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view has another type, naming the field in the
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'", FineSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompanyAllFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
