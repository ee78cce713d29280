package ru.zallalio.fragment;

import android.webkit.WebView;

import app.ui.fragment.SearchToolbarFragment;
import app.zallalio.R;

import butterknife.BindView;

/**
 * Declares only the web view its binding wires; all behaviour comes from SearchToolbarFragment.
 */
public class gameG extends SearchToolbarFragment {
    @BindView(R.id.web_view)
    WebView mWebView;
}
