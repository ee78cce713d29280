/*
 * Fills the fragment's recycler view and swipe layout from the inflated view by id, failing if
 * either is missing or of another type, and unbind clears them again. unbind works once: the
 * fragment reference is nulled on the first call, so a second call throws IllegalStateException.
 */
package ru.zallalio.fragment.main.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.zallalio.widget.FineSwipeRefreshLayout;

public class SearchAdFragment_ViewBinding implements Unbinder {

  public SearchAdFragment fragment;

  public SearchAdFragment_ViewBinding(SearchAdFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'", FineSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchAdFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mSwipeRefreshLayout = null;
  }

}
