/*
 * Loads the server's account deletion page in a WebView, posting the user token. As on the city
 * screen, it clears the cache before the load and after each finished page, and uses
 * LOAD_NO_CACHE.
 */
package ru.zallalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.ToolbarHost;
import app.ui.LocationActivity;
import app.util.AppState;

import app.server.ServerUrls;

import ru.zallalio.AppDelegate;

public class DeleteAccountActivity extends LocationActivity implements ToolbarHost {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.web_view)
    public WebView mWebView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DeleteAccountActivity.class));
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    @Override
    public void onBackPressed() {
        // Before AppState marks registration finished, Back is swallowed. Afterwards the screen
        // and control services are refreshed, then the dispatcher performs the usual back action.
        if (AppState.isRegistrationFinished()) {
            AppDelegate app = (AppDelegate) getApplication();
            app.refreshScreenService();
            app.startControlService();
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web_r);
        ButterKnife.bind(this);
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the cache, disk files included, after each finished page leaves no page
                // content stored between loads.
                view.clearCache(true);
            }
        });
        this.mWebView.clearCache(true);
        this.mWebView.clearHistory();
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setBuiltInZoomControls(false);
        this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The POST body is user_token= followed by the raw token, encoded with the default
        // charset.
        this.mWebView.postUrl(ServerUrls.page("https://mobile.service.example/delete_account.php"), ("user_token=" + AppState.getUserToken()).getBytes());
        this.mToolbar.setTitle(R.string.delete_account);
    }
}
