/*
 * Runs SyncService and the push service against a fresh StubServer for each test, with the app
 * already signed in through the "app_state" preferences. Each test counts the server's logged
 * calls by name and checks the stored rows and posted notifications. awaitRoundEnd decides that a
 * round has ended once a "sync" call was logged and the log then stayed the same size for a
 * stretch of main-looper turns.
 */
package ru.zallalio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.gcm.MyFirebaseMessagingService;
import ru.zallalio.model.Category;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.ServiceMessages;
import stubserver.StubServer;

/** Sync rounds and pushes against the server replacement, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_state", 0).edit().putString("server_url", server.baseUrl())
                .putBoolean("login_in", true).putString("user_token", "demo-token-anna").commit();
        ApiFactory.onNewServerDetect();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int calls(String name) {
        int n = 0;
        // The trailing space after the name keeps "sync" from also counting "synchronization_form"
        // or "synchronization_day" lines.
        for (String line : server.log()) if (line.startsWith("call " + name + " ")) n++;
        return n;
    }

    /** Runs the main looper until the server has answered the follow-up sync and no call came for a while. */
    private void awaitRoundEnd() throws InterruptedException {
        // size starts at -1, so the first pass can never count as quiet.
        int size = -1, quiet = 0;
        // Twenty unchanged passes of about 50 ms each end the wait; after 400 passes it stops
        // without failing, and the assertions then report what was missing.
        for (int i = 0; i < 400 && quiet < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = calls("sync") > 0 && server.log().size() == size ? quiet + 1 : 0;
            size = server.log().size();
        }
    }

    @Test
    public void syncRoundStoresTheServersRowsAndEnds() throws Exception {
        Parameters parameters = Parameters.getFromDB();
        long now = System.currentTimeMillis() / 1000;
        // outside the daily window and a whole period since the last sync
        parameters.synchronizationPeriod = 1000L;
        parameters.synchronizationNextTime = now - 5000;
        parameters.save();

        Robolectric.buildService(SyncService.class).create();
        awaitRoundEnd();

        assertEquals(1, calls("synchronization_form"));
        assertEquals(1, calls("sync"));
        // Six categories and three service messages are the counts the test expects the server's
        // answer to leave stored.
        assertEquals(6, Category.getRowCount());
        assertEquals(3, ServiceMessages.getRowCount());

        // the action ad and the shop's message each raised a notification opening their screen
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        boolean ad = false, message = false;
        for (Notification n : shown) {
            // Each notification's tap intent must open MainActivity; the extras tell the ad
            // notification and the message notification apart.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            ad |= tap.getBooleanExtra("startAd", false);
            message |= tap.getBooleanExtra("startMessagesSender", false) && "Кофейня «Зерно»".equals(tap.getStringExtra("sender"));
        }
        assertTrue(ad && message);
    }

    @Test
    public void dailyWindowAheadRunsOnlyThePeriodicSync() throws Exception {
        Parameters parameters = Parameters.getFromDB();
        parameters.synchronizationPeriod = 1000L;
        // The next sync time lies 5030 s ahead, so this round must skip the daily call and send
        // only the form sync.
        parameters.synchronizationNextTime = System.currentTimeMillis() / 1000 + 5030;
        parameters.save();

        Robolectric.buildService(SyncService.class).create();
        awaitRoundEnd();

        assertEquals(0, calls("synchronization_day"));
        assertEquals(1, calls("synchronization_form"));
    }

    @Test
    public void pushStoresItsKeyAndRunsASync() throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gmuk", "k-42");
        // startCommand delivers the push intent with its "gmuk" key; the round that follows is
        // awaited like a scheduled one.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        awaitRoundEnd();

        assertEquals("k-42", app.getSharedPreferences("app_state", 0).getString("gmuk", null));
        assertEquals(1, calls("synchronization_form"));
        assertEquals(6, Category.getRowCount());
    }
}
