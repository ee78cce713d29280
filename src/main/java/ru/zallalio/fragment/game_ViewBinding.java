/*
 * Binds game's required web_view_game WebView into mWebView. unbind nulls the field, and a
 * repeated call throws IllegalStateException because target is already cleared.
 */
package ru.zallalio.fragment;

import android.view.View;
import android.webkit.WebView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class game_ViewBinding implements Unbinder {
  private game target;

  public game_ViewBinding(game target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_game, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    game target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
