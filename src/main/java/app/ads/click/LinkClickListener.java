package app.ads.click;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import ru.zallalio.activity.main.WebViewActivity;
import ru.zallalio.model.Ad;

public class LinkClickListener implements View.OnClickListener {
    public Ad ad;
    public Activity activity;

    public LinkClickListener(Ad ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Link views 1 and 2 hand the URL to AppUtils.openInBrowser. Any other value opens
        // WebViewActivity only when AppUtils.isNetworkAvailable passes, otherwise it shows a toast.
        if (ad.getLinkView() == 1 || ad.getLinkView() == 2) {
            AppUtils.openInBrowser(activity, ad.getLinkUrl());
        } else {
            if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                WebViewActivity.start(activity, ad.getLinkUrl());
            } else {
                Toast.makeText(activity.getApplicationContext(), "Нет подключения к сети", Toast.LENGTH_LONG).show();
            }
        }
    }
}
