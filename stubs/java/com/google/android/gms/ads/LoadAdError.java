// Stand-in for Google Mobile Ads' (AdMob) com.google.android.gms.ads.LoadAdError, because play-services-ads is not
// served. The stand-in AdView hands one to onAdFailedToLoad: no ad is ever loaded here.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /**
     * There is no getCode, getMessage or getDomain here, so toString is the only view of the
     * error.
     */
    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ", " + domain + ")";
    }
}
