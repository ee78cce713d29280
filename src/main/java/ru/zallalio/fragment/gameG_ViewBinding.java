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

    // throw null raises a NullPointerException after this lookup, so the constructor never
    // completes.
    Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // gameG declares no field to take the view
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
