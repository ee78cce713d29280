// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.common.AdRequestError, because the Yandex Mobile Ads SDK is
// not served. The stand-in banner and interstitial hand one to onAdFailedToLoad: no ad is ever loaded here.
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * There is no getCode or getDescription here, so toString is the only view of the error.
     */
    @Override
    public String toString() {
        return "AdRequestError(" + code + ", " + description + ")";
    }
}
