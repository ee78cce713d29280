// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.nativeads.template.NativeBannerView, because the SDK is not
// served. An empty view, so layouts that hold it inflate; nothing binds an ad to it here.
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeBannerView extends FrameLayout {
    public NativeBannerView(Context context) {
        super(context);
    }

    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
