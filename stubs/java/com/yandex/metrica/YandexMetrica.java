// Stand-in for AppMetrica's com.yandex.metrica.YandexMetrica, because the AppMetrica SDK is not served. It keeps
// the activated config and sends nothing anywhere.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {
    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    /**
     * This does nothing, while the real call tracks activity lifecycle events.
     */
    public static void enableActivityAutoTracking(Application application) {
    }
}
