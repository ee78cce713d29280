/*
 * Keeps the app's background services alive. Each start asks the application to restart the screen
 * service in the foreground and to restart the sync service, then schedules this same service to
 * start again in 30 minutes. If the service is destroyed with no such schedule, it asks for a
 * restart after 30 seconds. The static instance and running flag let other code check its state.
 */
package ru.zallalio.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import ru.zallalio.AppDelegate;

public class ControleServiceR extends Service {
    public static ControleServiceR instance;
    public static boolean running;

    public AlarmManager alarmManager;
    public PendingIntent pendingAlarm;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        running = false;
        instance = null;

        // перезапуск сервиса через 30 секунд
        if (pendingAlarm == null) {
            // This branch runs only when onStartCommand never armed an alarm in this instance;
            // otherwise the 30-minute alarm it set stays pending. 1000 * 30 is 30,000 ms of
            // elapsed real time.
            Intent intent = new Intent(this, ControleServiceR.class);
            pendingAlarm = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000 * 30, pendingAlarm);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        running = true;

        AppDelegate app = (AppDelegate) getApplication();
        app.restartScreenServiceForeground();
        app.restartSyncService();

        // Cancels the previous alarm so only one restart is pending. The new PendingIntent has the
        // same target and request code 0, so it stands for the same alarm.
        if (pendingAlarm != null) {
            alarmManager.cancel(pendingAlarm);
        }

        Intent intent2 = new Intent(this, ControleServiceR.class);
        pendingAlarm = PendingIntent.getService(this, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 1000 * 30 * 60 = 1,800,000 ms. ELAPSED_REALTIME does not wake the device, so the restart
        // comes no earlier than the next time the device is awake after that.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000 * 30 * 60, pendingAlarm);

        return START_STICKY;
    }
}
