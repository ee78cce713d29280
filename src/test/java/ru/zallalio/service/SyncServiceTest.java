/*
 * Robolectric tests of the app's background scheduling: creating SyncService must leave one alarm
 * aimed at SyncRestartBroadcast for the next sync slot, and that broadcast must re-arm only that
 * alarm. ControleServiceR must start ScreenService and SyncService and set its own alarm, and
 * ControleReceiver must start ScreenService first on boot. setUp marks the user as logged in
 * through the app_state preferences and keeps the shadow alarm manager that both tests inspect.
 */
package ru.zallalio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.zallalio.model.Parameters;
import ru.zallalio.receiver.ControleReceiver;
import ru.zallalio.receiver.SyncRestartBroadcast;

/** The sync service's alarm and the keeper (ControleServiceR, ControleReceiver). */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before any test builds a service.
        app.getSharedPreferences("app_state", 0).edit().putBoolean("login_in", true).commit();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Each getNextStartedService call removes an intent from Robolectric's queue, so this returns
     * the class names in start order and also empties the queue.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Reads the component class that the alarm's PendingIntent would deliver to.
     */
    private static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void syncAlarmIsArmedForTheNextPeriodAndReArmedByItsBroadcast() {
        Parameters parameters = Parameters.getFromDB();
        // Sync times in Parameters are in seconds, not milliseconds.
        long now = System.currentTimeMillis() / 1000;
        parameters.synchronizationPeriod = 3600L;
        // The next time is five periods plus 100 s in the past, so stepping by 3600 gives now-100
        // and then now+3500. The assertion below expects that slot, not last sync plus one period
        // (now+3540).
        parameters.synchronizationNextTime = now - 3600 * 5 - 100;
        parameters.synchronizationTime = now - 60;
        parameters.save();

        ServiceController<SyncService> sync = Robolectric.buildService(SyncService.class).create();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(SyncRestartBroadcast.class.getName(), target(alarm));
        // For an ELAPSED_REALTIME alarm, triggerAtTime is in elapsed-realtime milliseconds, so it
        // is compared with SystemClock.elapsedRealtime.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        long left = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        // The window from 3490 to 3500 seconds allows for a few seconds passing between computing
        // now here and the service computing its own.
        assertTrue(left > 3490 * 1000L && left <= 3500 * 1000L);

        // the alarm fires while the service lives: only its sync is rescheduled
        new SyncRestartBroadcast().onReceive(app, new Intent(app, SyncRestartBroadcast.class));
        // The count stays at one, so re-arming replaces the pending alarm for this target instead
        // of adding a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(SyncRestartBroadcast.class.getName(), target(alarms.getNextScheduledAlarm()));
        sync.destroy();
    }

    @Test
    public void keeperRestartsTheServicesAndItsOwnAlarm() {
        // Runs whatever the main looper has queued since the app started, and the next line
        // discards services started so far, so only the keeper's starts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        startedServices();

        // Flags 0 and start id 1, as for a plain first start.
        Robolectric.buildService(ControleServiceR.class).create().startCommand(0, 1);

        List<String> started = startedServices();
        assertTrue(started.toString(), started.contains(ScreenService.class.getName()));
        assertTrue(started.toString(), started.contains(SyncService.class.getName()));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(ControleServiceR.class.getName(), target(alarm));
        // Exact equality works because Robolectric's clock does not move unless the test advances
        // it.
        assertEquals(30 * 60 * 1000L, alarm.triggerAtTime - SystemClock.elapsedRealtime());

        // get(0) requires ScreenService to be the very first service the boot broadcast starts.
        new ControleReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ScreenService.class.getName(), startedServices().get(0));
    }
}
