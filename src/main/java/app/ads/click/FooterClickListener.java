package app.ads.click;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import ru.zallalio.activity.main.FromFooterAd;
import ru.zallalio.activity.main.WebViewActivity;
import ru.zallalio.model.Ad;

public final class FooterClickListener implements View.OnClickListener {
    public final Ad ad;
    public final Activity activity;
    /**
     * Passed unchanged to FromFooterAd when the footer type is 2.
     */
    public final boolean inApp;

    public FooterClickListener(Ad ad, Activity activity, boolean inApp) {
        this.ad = ad;
        this.activity = activity;
        this.inApp = inApp;
    }

    @Override
    public void onClick(View v) {
        // Footer type 2 opens FromFooterAd. Type 3 opens the footer URL in WebViewActivity only
        // when AppUtils.isNetworkAvailable passes, otherwise it shows a toast. Type 4 hands the
        // URL to AppUtils.openInBrowser. Any other
        // value does nothing.
        switch (ad.getFooterTextView()) {
            case 2:
                FromFooterAd.startWithAd(activity, ad.getItemId(), ad.getSecretKey(), inApp, ad.getHeaderName());
                break;
            case 3:
                if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    WebViewActivity.start(activity, ad.getFooterUrl());
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Нет подключения к сети", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                AppUtils.openInBrowser(activity, ad.getFooterUrl());
                break;
        }
    }
}
