/*
 * Binds InterestFragment's RecyclerView and wires its save button. If needBack is set, a click
 * sends the activity back; otherwise it starts MainActivity. unbind clears the field and the
 * listener, and it throws if called a second time.
 */
package ru.zallalio.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.zallalio.activity.main.MainActivity;

public class InterestFragment_ViewBinding implements Unbinder {
  private InterestFragment target;

  private View saveButton;

  public InterestFragment_ViewBinding(final InterestFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    saveButton = view;
    // The debouncing listener drops extra clicks that arrive while one click is still being
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // needBack is read at click time, not at bind time, so a change made after binding still
        // takes effect.
        if (target.needBack) {
          target.getActivity().onBackPressed();
        } else {
          MainActivity.start(target.getActivity());
        }
      }
    });
  }

  @Override
  public void unbind() {
    InterestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
