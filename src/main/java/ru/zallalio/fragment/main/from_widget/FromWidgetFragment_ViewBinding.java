/*
 * Connects FromWidgetFragment's mRecyclerView field to the category_recycler_view view of an
 * inflated layout, and clears it again on unbind.
 */
package ru.zallalio.fragment.main.from_widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FromWidgetFragment_ViewBinding implements Unbinder {
  public FromWidgetFragment fragment;

  public FromWidgetFragment_ViewBinding(FromWidgetFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the view is absent or is not a RecyclerView, so the layout must contain that id.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FromWidgetFragment fragment = this.fragment;
    // A second unbind call throws, because the first one nulled the fragment reference.
    if(fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.fragment = null;

      fragment.mRecyclerView = null;

    }
  }
}
