package ru.zallalio.activity.main;

import android.view.View;
import android.webkit.WebView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds only the WebView. unbind nulls it, and a second call throws IllegalStateException.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
