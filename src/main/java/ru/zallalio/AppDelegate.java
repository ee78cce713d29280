/*
 * Serves as the application object: onCreate sets up shared state, the ActiveAndroid database,
 * time-zone data and the cache folder once per process. Other components call its methods to keep
 * background services running. Each service method first checks AppState.isLoggedIn. It then
 * starts or stops a service based on that service's static instance and running flag.
 * findLastLocation copies the best cached location fix into AppState.
 */
package ru.zallalio;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

import androidx.multidex.MultiDex;

import net.danlew.android.joda.JodaTimeAndroid;

import app.util.AppState;
import app.util.CacheHelper;

import ru.zallalio.activity.screen.ScreenActivity;
import ru.zallalio.model.Parameters;
import ru.zallalio.service.ControleServiceR;
import ru.zallalio.service.ScreenService;
import ru.zallalio.service.SyncService;

public class AppDelegate extends Application {
    /**
     * Starts the control service only for a logged-in user, and only when no instance exists or it
     * reports not running, so repeated calls send no extra start intents.
     */
    public void startControlService() {
        if (AppState.isLoggedIn()) {
            if (ControleServiceR.instance == null || !ControleServiceR.isRunning()) {
                startService(new Intent(this, ControleServiceR.class));
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files on runtimes without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Restarts the screen service when it is missing, stopped or stale. Stale means the screen has
     * been off for over 30000 ms while ScreenActivity is not running. It is started again only
     * while the widget switch is 1. A live, fresh service is stopped and taken out of the
     * foreground when the switch is 0.
     */
    public void refreshScreenService() {
        Parameters parameters = Parameters.getFromDB();
        if (AppState.isLoggedIn()) {
            if (ScreenService.instance == null || !ScreenService.isRunning() || (AppState.isScreenOff() && !ScreenActivity.isRunning() && System.currentTimeMillis() - AppState.getScreenOffTime() > 30000)) {
                stopService(new Intent(this, ScreenService.class));
                if (parameters.getUserWidgetOnoff() == 1) {
                    // Moves the stored screen-off time 3000000 ms ahead, so now minus it stays
                    // under the 30000 ms stale limit for about 50.5 minutes.
                    AppState.setScreenOffTime(System.currentTimeMillis() + 3000000);
                    startService(new Intent(this, ScreenService.class));
                    return;
                }
                return;
            }
            if (parameters.getUserWidgetOnoff() == 0) {
                Service service = ScreenService.instance;
                if (service != null) {
                    service.stopForeground(true);
                    stopService(new Intent(this, ScreenService.class));
                }
            }
        }
    }

    /**
     * Uses the same staleness test as refreshScreenService, but restarts through
     * startForegroundService on Android 8.0 and later. A live, fresh service is left alone
     * whatever the switch says.
     */
    public void restartScreenServiceForeground() {
        Parameters parameters = Parameters.getFromDB();
        if (AppState.isLoggedIn()) {
            if (ScreenService.instance == null || !ScreenService.isRunning() || (AppState.isScreenOff() && !ScreenActivity.isRunning() && System.currentTimeMillis() - AppState.getScreenOffTime() > 30000)) {
                if (parameters.getUserWidgetOnoff() != 1) {
                    stopService(new Intent(this, ScreenService.class));
                    return;
                }
                AppState.setScreenOffTime(System.currentTimeMillis() + 3000000);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, ScreenService.class));
                } else {
                    startService(new Intent(this, ScreenService.class));
                }
            }
        }
    }

    /**
     * Stops and then starts SyncService only when it has no instance or is not running.
     */
    public void restartSyncService() {
        if (AppState.isLoggedIn() && (SyncService.instance == null || !SyncService.isRunning())) {
            stopService(new Intent(this, SyncService.class));
            startService(new Intent(this, SyncService.class));
        }
    }

    public Location findLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            Location lastLocation = null;
            // Keeps the fix with the smallest accuracy radius across enabled providers: GPS at 8 m
            // beats network at 40 m. The result is null without permission or when no provider has
            // a cached fix.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (lastLocation == null || last.getAccuracy() < lastLocation.getAccuracy())) {
                    lastLocation = last;
                }
            }
            if (lastLocation != null) {
                AppState.setUserGpsLatitude(lastLocation.getLatitude());
                AppState.setUserGpsLongitude(lastLocation.getLongitude());
            }
            return lastLocation;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.init(getApplicationContext(), this);
        ActiveAndroid.initialize(this);
        JodaTimeAndroid.init(this);
        CacheHelper.initCacheDir(this);
    }
}
