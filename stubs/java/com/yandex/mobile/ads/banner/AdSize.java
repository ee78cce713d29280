// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.banner.AdSize, because the SDK is not served.
package com.yandex.mobile.ads.banner;

public final class AdSize {
    public static final AdSize BANNER_300x300 = new AdSize(300, 300);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
