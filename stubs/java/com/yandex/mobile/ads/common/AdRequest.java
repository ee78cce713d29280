// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.common.AdRequest, because the Yandex Mobile Ads SDK is not served.
package com.yandex.mobile.ads.common;

import android.location.Location;

public final class AdRequest {
    private final String gender;
    private final String age;
    private final Location location;

    /**
     * Gender, age and location are kept but never read, while the real request sends them for
     * targeting.
     */
    private AdRequest(Builder builder) {
        gender = builder.gender;
        age = builder.age;
        location = builder.location;
    }

    public static final class Builder {
        private String gender;
        private String age;
        private Location location;

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
