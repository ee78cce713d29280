package ru.zallalio.fragment.screen;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;

import app.util.AppState;

/**
 * Banner listener whose only effect is setting Param1 to 2 when an ad loads. The other callbacks
 * do nothing.
 */
public class ScreenFragmentROld$6 implements BannerAdEventListener {
    public ScreenFragmentROld$6() {
    }

    @Override
    public void onAdLoaded() {
        AppState.setParam1(2);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }
}
