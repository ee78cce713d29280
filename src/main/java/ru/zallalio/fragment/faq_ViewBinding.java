/*
 * Binds faq's required web_view_faq WebView into mWebView. unbind nulls the field, and a second
 * call throws IllegalStateException because target is already cleared.
 */
package ru.zallalio.fragment;

import android.view.View;
import android.webkit.WebView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class faq_ViewBinding implements Unbinder {
  private faq target;

  public faq_ViewBinding(faq target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_faq, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    faq target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
