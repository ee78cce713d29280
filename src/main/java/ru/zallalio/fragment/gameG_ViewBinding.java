/*
 * Binds gameG's required web_view WebView into mWebView. unbind nulls that field, and a second
 * call throws IllegalStateException because target is already cleared.
 */
package ru.zallalio.fragment;

import android.view.View;
import android.webkit.WebView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class gameG_ViewBinding implements Unbinder {
  private gameG target;

  public gameG_ViewBinding(gameG target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    gameG target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
