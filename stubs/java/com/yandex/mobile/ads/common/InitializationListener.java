// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.common.InitializationListener, because the SDK is not served.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
