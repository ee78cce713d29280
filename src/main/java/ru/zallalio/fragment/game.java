/*
 * Loads a remote page into a WebView through a POST carrying the user token and a signature
 * digest, and may first request a Yandex interstitial ad. onActivityCreated gates the ad on
 * elapsed seconds and an AppState flag. It builds the ad request from the last location and the
 * stored Parameters (gender, age), then configures the WebView and posts. The ad listener shows
 * the ad as soon as it loads and writes timestamps into the "app_state" preferences. onDestroy
 * tears down the WebView and the ad.
 */
package ru.zallalio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zallalio.R;

import app.ui.fragment.SearchToolbarFragment;
import app.util.AppState;

import butterknife.BindView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.server.ServerUrls;

import ru.zallalio.AppDelegate;
import ru.zallalio.model.Parameters;

public class game extends SearchToolbarFragment {
    /**
     * Shared by all instances; parses birthdays stored as yyyyMMdd, such as "19900315".
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @BindView(R.id.web_view_game)
    WebView mWebView;
    /**
     * Stays null when the ad gate fails; onDestroy checks for that before destroying it.
     */
    private InterstitialAd interstitialAd;
    private Parameters parameters;

    /**
     * Stores the url under the "url" argument key, so it survives fragment re-creation.
     */
    public static game newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        game fragment = new game();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Epoch seconds truncated to int, the same unit the listener writes into the preferences.
        int cur_date = (int) (System.currentTimeMillis() / 1000L);
        // show an interstitial when the last one was loaded more than 600 seconds ago
        if (cur_date - AppState.getGylTime() > 600 && AppState.getGad() != 0) {
            interstitialAd = new InterstitialAd(getActivity().getApplicationContext());
            interstitialAd.setBlockId("YOUR_YANDEX_BLOCK_ID");

            Location location = ((AppDelegate)getActivity().getApplication()).findLastLocation();
            AdRequest.Builder builder = new AdRequest.Builder();
            parameters = Parameters.getFromDB();
            String sex = "male";
            // Gender defaults to male; only sex code 2 maps to female.
            if (parameters.getUserSex() == 2) sex = "female";
            if (location != null) {
                builder.setLocation(location);
            }
            builder.setGender(sex);
            String userBirthday = parameters.getUserBirthday();
            // Age is sent only when the birthday differs from the fixed "20110808" and parses; a
            // ParseException leaves age unset and the request still goes out.
            if (!TextUtils.equals(userBirthday, "20110808")) {
                try {
                    Date userBirthDate = dateFormat.parse(userBirthday);
                    // Whole 365-day years: for a birthday 7302 days back, 7302 × 86400 s /
                    // 31536000 gives 20. Leap days are ignored, so the value can run one year high
                    // just before a birthday.
                    builder.setAge(Integer.toString((int) ((System.currentTimeMillis() - userBirthDate.getTime())
                            / 31536000L / 1000L)));
                } catch (ParseException e) { }
            }
            AdRequest adRequest = builder.build();
            // The listener is attached before loadAd, so onAdLoaded can show the ad as soon as it
            // arrives.
            interstitialAd.setInterstitialAdEventListener(interstitialListener);
            interstitialAd.loadAd(adRequest);
        }
        // Clearing the cache and history first drops anything an earlier page left in this
        // WebView.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings webSet = mWebView.getSettings();
        webSet.setJavaScriptEnabled(true);
        webSet.setBuiltInZoomControls(false);
        // The page is always fetched from the network.
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Form-encoded body: user_token=<token>&str=<digest>, where the digest is AppUtils.md5 of
        // the salt, then the token, then the "gmukh" preference (an empty string when absent).
        String postData = "user_token=" + AppState.getUserToken() + "&str=";
        String signatureInput = "YOUR_SIGNATURE_SALT";
        signatureInput +=  AppState.getUserToken() + AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("gmukh", "");
        postData += AppUtils.md5(signatureInput);
        // getBytes uses the platform default charset for the POST body.
        mWebView.postUrl(ServerUrls.page("https://mobile.prizes.example/prize.php"), postData.getBytes());

        mWebView.setWebViewClient(new WebViewClient() {

            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Loading about:blank before destroy stops the current page. The interstitial is destroyed
        // only inside this block.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView.removeAllViews();
            mWebView = null;
            if (interstitialAd != null) interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Clearing the menu removes every options item while this screen is shown.
            menu.clear();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_web_view_game;
    }

    @Override
    public int getTitleRes() {
        return R.string.game;
    }

    @Override
    public String getSearchText() {
        return "web_form";
    }

    /**
     * Field initialisers run at construction, so the listener already exists when
     * onActivityCreated attaches it. It reads interstitialAd when each callback fires.
     */
    private InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoaded() {
            // The ad is shown the moment it loads, and the current epoch seconds are then saved as
            // GYLTime.
            interstitialAd.show();
            int cur_date = (int) (System.currentTimeMillis() / 1000L);
            SharedPreferences prefs = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("GYLTime", cur_date);
            editor.apply();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {

        }

        @Override
        public void onAdShown() {

        }

        @Override
        public void onAdDismissed() {

        }

        @Override
        public void onLeftApplication() {
            // Records the epoch seconds at which the user left the app through the ad, under
            // GYOTime.
            int cur_date = (int) (System.currentTimeMillis() / 1000L);
            SharedPreferences prefs = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("GYOTime", cur_date);
            editor.apply();
        }

        @Override
        public void onReturnedToApplication() {

        }
    };

}
