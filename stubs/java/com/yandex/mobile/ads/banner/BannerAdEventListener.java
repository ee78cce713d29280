// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.banner.BannerAdEventListener, because the SDK is not served.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError adRequestError);

    void onLeftApplication();

    void onReturnedToApplication();
}
