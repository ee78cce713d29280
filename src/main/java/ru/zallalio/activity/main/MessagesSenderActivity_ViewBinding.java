package ru.zallalio.activity.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds only the toolbar. unbind nulls it, and a second call throws IllegalStateException.
 */
public class MessagesSenderActivity_ViewBinding implements Unbinder {
  public MessagesSenderActivity target;

  public MessagesSenderActivity_ViewBinding(MessagesSenderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MessagesSenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
