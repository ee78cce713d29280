// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.interstitial.InterstitialAd, because the SDK is not served.
// It loads nothing: loadAd reports a failed load to the listener, and show has nothing to show.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private InterstitialAdEventListener listener;

    /**
     * The context is ignored here, while the SDK keeps it to load and show ads.
     */
    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdRequestError(4, "No ad for block " + blockId + ": no ad network here"));
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
