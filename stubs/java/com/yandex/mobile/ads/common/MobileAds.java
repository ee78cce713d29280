// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.common.MobileAds, because the SDK is not served. There is
// nothing to set up, so initialize reports completion on the main thread, as the SDK does once it is ready.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * The context is ignored here, unlike in the SDK, which uses it to initialize.
     */
    public static void initialize(Context context, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationCompleted();
            }
        });
    }
}
