/*
 * Shows the server's city selection page in a WebView and sends the user token as a POST body.
 * Caching is avoided three ways: clearing before the load, clearing after each finished page, and
 * the LOAD_NO_CACHE mode.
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

public class CityActivity extends LocationActivity implements ToolbarHost {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.web_view)
    public WebView mWebView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CityActivity.class));
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until AppState reports registration finished. After that it refreshes
        // the screen service and starts the control service before the normal back navigation
        // closes the screen.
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
                view.clearCache(true);
            }
        });
        this.mWebView.clearCache(true);
        this.mWebView.clearHistory();
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setBuiltInZoomControls(false);
        this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The body is a single pair, e.g. user_token=abc for token abc, turned into bytes with the
        // platform default charset.
        this.mWebView.postUrl(ServerUrls.page("https://mobile.service.example/select_city.php"), ("user_token=" + AppState.getUserToken()).getBytes());
        this.mToolbar.setTitle(R.string.select_city);
    }
}
