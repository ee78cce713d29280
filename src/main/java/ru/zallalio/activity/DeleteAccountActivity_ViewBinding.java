/*
 * Connects DeleteAccountActivity's toolbar and web view to views found in the layout by id. unbind
 * clears them and the target; a second unbind throws IllegalStateException.
 */
package ru.zallalio.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    public DeleteAccountActivity target;

    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target, View view) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        DeleteAccountActivity deleteAccountActivity = this.target;
        if (deleteAccountActivity != null) {
            // Setting target to null makes it the marker that this binding was already cleared.
            this.target = null;
            deleteAccountActivity.mToolbar = null;
            deleteAccountActivity.mWebView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
