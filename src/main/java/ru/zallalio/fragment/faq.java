package ru.zallalio.fragment;

import android.os.Bundle;

import app.zallalio.R;

/**
 * FAQ page in a WebView; the address comes as the "url" argument. Its binding wires the same
 * mWebView as the bonus page's.
 */
public class faq extends UserBonusFragment {

    public static faq newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        faq fragment = new faq();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_web_view_faq;
    }

    @Override
    public int getTitleRes() {
        return R.string.faq;
    }
}
