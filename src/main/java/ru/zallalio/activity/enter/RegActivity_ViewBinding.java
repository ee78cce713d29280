/*
 * Binds RegActivity's toolbar as a required view and its promo field as an optional one, so a
 * layout without et_promo leaves ed_promo null instead of throwing. unbind clears the target once
 * and nulls mToolbar; a second call throws.
 */
package ru.zallalio.activity.enter;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegActivity_ViewBinding implements Unbinder {
  public RegActivity target;

  public RegActivity_ViewBinding(RegActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ed_promo = Utils.findOptionalViewAsType(source, R.id.et_promo, "field 'ed_promo'", EditText.class);
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
