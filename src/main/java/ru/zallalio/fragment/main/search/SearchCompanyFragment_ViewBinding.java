/*
 * Looks up the fragment's recycler view and swipe layout in the inflated view by id, failing if
 * either is absent or of another type, and unbind sets both back to null. unbind runs once: it
 * nulls the fragment reference, so a second call throws IllegalStateException.
 */
package ru.zallalio.fragment.main.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.zallalio.widget.FineSwipeRefreshLayout;

public class SearchCompanyFragment_ViewBinding implements Unbinder {

  public SearchCompanyFragment fragment;

  public SearchCompanyFragment_ViewBinding(SearchCompanyFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'", FineSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchCompanyFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mSwipeRefreshLayout = null;
  }

}
