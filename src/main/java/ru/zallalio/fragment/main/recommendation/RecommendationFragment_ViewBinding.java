/*
 * Connects RecommendationFragment's list and swipe-refresh fields to the views with ids
 * category_recycler_view and layout_swipe, and nulls both on unbind.
 */
package ru.zallalio.fragment.main.recommendation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.zallalio.widget.FineSwipeRefreshLayout;

public class RecommendationFragment_ViewBinding implements Unbinder {
  public RecommendationFragment fragment;

  public RecommendationFragment_ViewBinding(RecommendationFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Both lookups throw if their view is missing or of another type, so the layout must provide a
    // FineSwipeRefreshLayout under layout_swipe.
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'", FineSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendationFragment fragment = this.fragment;
    if(fragment == null) {
      // Reached when unbind runs a second time on the same binding.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;

      fragment.mRecyclerView = null;
      fragment.mSwipeRefreshLayout = null;

    }
  }
}
