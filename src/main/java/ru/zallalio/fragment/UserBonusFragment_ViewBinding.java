/*
 * Binds UserBonusFragment's required web_view_bonus WebView into mWebView. unbind clears that
 * field, and a second call throws IllegalStateException.
 */
package ru.zallalio.fragment;

import android.view.View;
import android.webkit.WebView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserBonusFragment_ViewBinding implements Unbinder {
  private UserBonusFragment target;

  public UserBonusFragment_ViewBinding(UserBonusFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_bonus, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    UserBonusFragment target = this.target;
    // target is nulled first, so this check makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
