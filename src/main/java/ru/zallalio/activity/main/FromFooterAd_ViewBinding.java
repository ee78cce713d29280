/*
 * Binds FromFooterAd's required toolbar into mToolbar and, on unbind, clears the target and that
 * field; a second unbind throws because the target is already null.
 */
package ru.zallalio.activity.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FromFooterAd_ViewBinding implements Unbinder {
  public FromFooterAd target;

  public FromFooterAd_ViewBinding(FromFooterAd target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FromFooterAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
