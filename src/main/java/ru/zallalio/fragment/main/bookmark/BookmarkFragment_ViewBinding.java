/*
 * Binds the fragment's recycler view by id from the inflated root, failing if it is missing or not
 * a RecyclerView. It nulls the field on unbind, and unbinding twice throws.
 */
package ru.zallalio.fragment.main.bookmark;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookmarkFragment_ViewBinding implements Unbinder {
  public BookmarkFragment target;

  public BookmarkFragment_ViewBinding(BookmarkFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookmarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
