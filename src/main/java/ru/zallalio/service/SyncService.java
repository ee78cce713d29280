/*
 * Drives periodic data synchronization. On creation the service posts PeriodicSyncTask to its
 * Handler if a sync is due now, and sets a wakeup alarm that fires SyncRestartBroadcast when the
 * next period starts. All three checks work in seconds on stored Parameters: each needs more than
 * 600 seconds since the last recorded sync, then tests the current time's offset from
 * synchronizationNextTime. trySync and trySyncWithApp record the sync time, then start DaySyncTask
 * on a new thread or the app's control service. deleteOldImages prunes expired advertisements
 * along with their image files.
 */
package ru.zallalio.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import app.sync.PeriodicSyncTask;
import app.sync.DaySyncTask;
import app.util.AppState;

import ru.zallalio.AppDelegate;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;
import ru.zallalio.receiver.SyncRestartBroadcast;

public class SyncService extends Service {

    public static boolean running;
    public static SyncService instance;

    /**
     * Created on the thread that constructs the service, the main thread, so syncRunnable runs
     * there.
     */
    public Handler handler = new Handler();
    public Runnable syncRunnable = new PeriodicSyncTask(this);
    public AlarmManager alarmManager;
    public PendingIntent restartIntent;

    /**
     * Returns true only when it started a daily sync. The sync time is written before the work
     * starts, so another call within 600 seconds returns false. Any exception, such as a database
     * failure, is printed and gives false.
     */
    public static boolean trySync(SyncService syncService) {
        try {

            Parameters parameters = Parameters.getFromDB();
            long currentTime = System.currentTimeMillis() / 1000;

            if (currentTime - parameters.getSynchronizationTime() > 600) {
                // Because Java's % keeps the sign of its left operand, ((d % 86400) + 86400) %
                // 86400 gives the non-negative offset within a day; d = -3600 gives 82800. The
                // check passes while that offset is below the period: next = 1000 and now = 1300
                // give 300, which passes for a period of 600.
                if (((currentTime - parameters.getSynchronizationNextTime()) % 86400 + 86400) % 86400 < parameters.getSynchronizationPeriod()) {
                    parameters.setSynchronizationTime(currentTime);
                    // Old images and old weather entries are pruned on the calling thread before
                    // DaySyncTask starts on its own thread.
                    syncService.deleteOldImages(syncService.getApplicationContext());
                    WeatherPool.deleteTimeOld();

                    Runnable runnable = new DaySyncTask(syncService);
                    new Thread(runnable).start();

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Acts only when logged in. A zero period makes % throw ArithmeticException, which the catch
     * turns into false.
     */
    public static boolean trySyncWithApp(SyncService syncService) {
        if (AppState.isLoggedIn()) {
            try {

                Parameters parameters = Parameters.getFromDB();
                long currentTime = System.currentTimeMillis() / 1000;

                // A sync is due when more than 600 s have passed since the last one, and either
                // the offset from synchronizationNextTime modulo the period is under 60 s or more
                // than a full period has passed since the last sync. For period 3600, next 0, last
                // 3000: now 7230 gives offset 30 < 60, so it is due. Now 7300 gives offset 100,
                // but 7300 - 3000 = 4300 > 3600 still makes it due.
                boolean needSync = currentTime - parameters.getSynchronizationTime()
                        > 600
                        && (((currentTime - parameters.getSynchronizationNextTime())
                        % parameters.getSynchronizationPeriod() + parameters.getSynchronizationPeriod())
                        % parameters.getSynchronizationPeriod() < 60
                        || (currentTime - parameters.getSynchronizationTime()) - parameters.getSynchronizationPeriod() > 0);
                if (needSync) {
                    // Recording the time first lets the 600-second guard stop the control service
                    // from being started again right away.
                    parameters.setSynchronizationTime(currentTime);
                    ((AppDelegate) syncService.getApplication()).startControlService();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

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
        running = true;

        // Called from onCreate rather than onStartCommand, so the schedule is computed once per
        // service instance.
        scheduleSync();
    }

    @Override
    public void onDestroy() {
        running = false;
        instance = null;

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * For each advertisement whose needToDelete is true, queues one background task per non-null
     * image URL. Each task gets the file Glide returns for that URL, deletes it, then deletes the
     * ad. So an ad with both URLs has delete called twice, and one with neither URL stays stored.
     * Errors are printed, and a failure for one task does not stop the others.
     */
    public final void deleteOldImages(Context context) {
        try {
            List<Advertisement> advertisements = Advertisement.getModelsList();

            Iterator<Advertisement> iterator = advertisements.iterator();

            while (iterator.hasNext()) {
                // Captured by the tasks below, which may run after this loop has finished.
                final Advertisement ad = iterator.next();

                // проверяем время объявления
                if (!ad.needToDelete()) {
                    continue;
                }

                if (ad.getImageUrl() != null) {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {

                            // If building the Glide request throws, the task returns without
                            // deleting the file or the ad.
                            Future<File> future = null;
                            try {
                                future = Glide.with(context).load(ad.getImageUrl())
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                // future.get() blocks this worker thread until Glide resolves the
                                // file.
                                File file = future.get();
                                file.delete();

                                // удаляем объявление
                                ad.delete();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                if (ad.getImageBiggerUrl() != null) {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {

                            Future<File> future = null;
                            try {
                                future = Glide.with(context).load(ad.getImageBiggerUrl())
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                File file = future.get();
                                file.delete();

                                // удаляем объявление
                                ad.delete();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleSync() {
        // Cancels the alarm from an earlier call. On the first call both fields are null, so the
        // check also keeps the unset alarmManager from being used.
        if (restartIntent != null) {
            alarmManager.cancel(restartIntent);
        }

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT replaces any existing broadcast intent with request code 0 and this
        // target, so only the intent built here can fire.
        restartIntent = PendingIntent
                .getBroadcast(this, 0, new Intent(this, SyncRestartBroadcast.class), PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_MUTABLE);

        Parameters parameters = Parameters.getFromDB();
        long currentTime = System.currentTimeMillis() / 1000;

        // Removes pending posts of syncRunnable, so a due sync is not queued twice.
        handler.removeCallbacks(syncRunnable);

        long timeout;

        // Same due rule as trySyncWithApp. A zero period makes % throw ArithmeticException out of
        // this method.
        if (currentTime - parameters.getSynchronizationTime() > 600
                && (((currentTime - parameters.getSynchronizationNextTime())
                % parameters.getSynchronizationPeriod() + parameters.getSynchronizationPeriod())
                % parameters.getSynchronizationPeriod() < 60
                || (currentTime - parameters.getSynchronizationTime()) - parameters.getSynchronizationPeriod() > 0)) {
            // The sync runs on the handler's thread right away, and the alarm below still points
            // at the next period.
            handler.post(syncRunnable);
            // The time left until the offset wraps into the next period, in ms. Period 3600 and
            // offset 600 give (3600 - 600) * 1000 = 3,000,000; offset 0 gives a full period.
            timeout = (parameters.getSynchronizationPeriod() - ((currentTime - parameters.getSynchronizationNextTime())
                    % parameters.getSynchronizationPeriod() + parameters.getSynchronizationPeriod())
                    % parameters.getSynchronizationPeriod()) * 1000;
        } else {
            // таймаут до начала следующего периода синхронизации
            timeout = (parameters.getSynchronizationPeriod() - ((currentTime - parameters.getSynchronizationNextTime())
                    % parameters.getSynchronizationPeriod() + parameters.getSynchronizationPeriod())
                    % parameters.getSynchronizationPeriod()) * 1000;
        }

        // следующая синхронизация
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeout, restartIntent);
    }
}
