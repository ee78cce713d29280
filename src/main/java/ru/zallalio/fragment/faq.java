package ru.zallalio.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zallalio.R;

import app.ui.fragment.SearchToolbarFragment;

import butterknife.BindView;

/**
 * FAQ page in a WebView; the address comes as the "url" argument.
 */
public class faq extends SearchToolbarFragment {

    @BindView(R.id.web_view_faq)
    WebView mWebView;

    public static faq newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        faq fragment = new faq();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_web_view_faq;
    }

    @Override
    public int getTitleRes() {
        return R.string.faq;
    }

    @Override
    public String getSearchText() {
        return "web_form";
    }
}
