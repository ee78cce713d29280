package ru.zallalio.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.LocationActivity;

public class WebViewActivity extends LocationActivity {

    @BindView(R.id.web_view)
    public WebView mWebView;

    /**
     * onCreate reads "url" from the extras without a null check, so the activity must be started
     * with extras, as this method does.
     */
    public static void start(Context context, String url) {
        Bundle params = new Bundle();
        params.putString("url", url);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    /**
     * Returns false only when the package manager reports no such package.
     */
    public static Boolean isPackageInstalled(WebViewActivity activity, String packagename) {
        PackageManager pm = activity.getPackageManager();
        Boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web_view);
        ButterKnife.bind(this);

        String url = getIntent().getExtras().getString("url");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.clearCache(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                else if (url.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                else {
                    // All three lookups run for every link, before any host is tested.
                    Boolean vk_enabled = isPackageInstalled(WebViewActivity.this, "com.vkontakte.android");
                    Boolean youtube_enabled = isPackageInstalled(WebViewActivity.this, "com.google.android.youtube");
                    Boolean instagram_enabled = isPackageInstalled(WebViewActivity.this, "com.instagram.android");
                    // Matching is by substring, so any URL containing "vk.com" anywhere is handed
                    // to that app.
                    if(url.contains("vk.com") && vk_enabled) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.vkontakte.android");
                        startActivity(intent);
                        view.reload();
                        return true;
                    }
                    else if ((url.contains("youtu.be") || url.contains("youtube.com")) && youtube_enabled) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.google.android.youtube");
                        startActivity(intent);
                        view.reload();
                        return true;
                    }
                    else if(url.contains("instagram.com") && instagram_enabled) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        if (url.contains("instagram.com/p/")) {
                            intent.setData(Uri.parse("https://www.instagram.com/p/" + url.split("instagram.com/p/")[1]));
                        } else {
                            intent.setData(Uri.parse("https://www.instagram.com/_u/" + url.split("instagram.com/")[1]));
                        }
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                        view.reload();
                        return true;
                    }
                    else {
                        // Returning true after loadUrl keeps every other link inside this WebView.
                        view.loadUrl(url);
                        return true;
                    }
                }
            }
        });

        // The cache is cleared here and on every page finish, and caching is off, so no page
        // content is reused between loads.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // Loading a blank page stops the current one before the view is destroyed.
            mWebView.loadUrl("about:blank"); // clear webview
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView.removeAllViews();
            mWebView = null;
        }
        super.onDestroy();
    }
}
