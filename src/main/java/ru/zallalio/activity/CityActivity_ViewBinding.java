/*
 * Assigns CityActivity's toolbar and web view from the inflated layout. unbind nulls the target
 * and both fields, and throws IllegalStateException when called again.
 */
package ru.zallalio.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CityActivity_ViewBinding implements Unbinder {
    public CityActivity target;

    public CityActivity_ViewBinding(CityActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        CityActivity cityActivity = this.target;
        if (cityActivity != null) {
            this.target = null;
            cityActivity.mToolbar = null;
            cityActivity.mWebView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
