package ru.zallalio.fragment.screen;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;

import app.ui.fragment.BaseToolbarFragment;
import app.util.AppState;

/**
 * Declares no fields and overrides nothing. All behaviour comes from BaseToolbarFragment; the class
 * only holds the banner listener below.
 */
public class ScreenFragmentROld
extends BaseToolbarFragment
{
    /**
     * Banner listener whose only effect is setting Param1 to 2 when an ad loads. The other callbacks
     * do nothing.
     */
    public static class BannerLoadListener implements BannerAdEventListener {
        public BannerLoadListener() {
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
}
