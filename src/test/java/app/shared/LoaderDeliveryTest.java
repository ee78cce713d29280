/*
 * Checks two things: a loader run through an Activity's LoaderManager delivers exactly one result
 * on the main thread, and a failing backup server makes the request move on to the next stored
 * address. Each test starts a local HTTP server on a free port and points the app's stored server
 * address at it. It then starts the loader and pumps the main looper while the network work runs
 * on other threads. The server records every request path. The load callback records each result
 * and the thread it arrived on, which the tests then check.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.network.load.FormLoader;
import app.network.load.InitLoader;
import app.server.ServerUrls;
import app.util.AppState;
import app.util.CacheHelper;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.model.Notification;
import ru.zallalio.model.ServerUrl;

/** Loaders deliver their answer once on the main thread; an HTTP error on a backup moves the retry on. */
@RunWith(RobolectricTestRunner.class)
public class LoaderDeliveryTest {

    private HttpServer server;
    private String main;
    /**
     * Synchronized because the HTTP server's handler threads append to it while the test thread
     * reads it.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Only the loader callback adds to these, on the main looper, so they need no locking.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            // Any path beginning with "/bad" gets status 500 and an empty JSON object. Every other
            // path gets a success body that echoes the path in "menu", so a test can tell which
            // address answered.
            boolean bad = path.startsWith("/bad");
            byte[] body = (bad ? "{}" : "{\"status\":\"success\",\"menu\":\"" + path + "\",\"user_token\":\"tok1\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(bad ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        main = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Puts the server's address where the app reads it. The index reset and the factory call
        // then make the next request use it.
        AppState.context.getSharedPreferences("app_state", 0).edit().putString("server_url", main).commit();
        ServerUrls.serverIndex = 0;
        ApiFactory.onNewServerDetect();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    interface Factory {
        Loader<Object> create(Context context);
    }

    /**
     * Builds a fresh Activity, starts loader 1 with the given factory, and pumps the main looper
     * until something is delivered or about 10 s pass (500 × 20 ms).
     */
    private void load(final Factory factory) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<Object>() {
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                return factory.create(activity);
            }

            public void onLoadFinished(Loader<Object> loader, Object data) {
                results.add(data);
                threads.add(Thread.currentThread());
            }

            public void onLoaderReset(Loader<Object> loader) {
            }
        });
        // wait for the first delivery, then give a second one time to show up
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The second loop always runs 15 more rounds (about 0.3 s), so a duplicate delivery would
        // be counted before the assertions.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void initLoadReachesOnLoadFinishedOnceOnMainThread() throws Exception {
        load(context -> new InitLoader(context));

        assertEquals(1, results.size());
        assertEquals("success", ((BaseResponse) results.get(0)).mStatus);
        // The callback must run on the main looper's thread, even though the request was made
        // elsewhere.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        // The token in the response body is stored and readable through AppState.
        assertEquals("tok1", AppState.getUserToken());
        // the bundled notifications were loaded before the request
        assertEquals(17, Notification.getRowCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void httpErrorOnBackupServerRetriesOnNextAddress() throws Exception {
        // Stores two backup addresses on the same server: id 1 under "bad/", which answers 500,
        // and id 2 under "good/".
        ServerUrl.syncNow(Arrays.asList(CacheHelper.options.fromJson("[{\"id_server\":1,\"server_url\":\"" + main
                + "bad/\",\"query\":\"syn\"},{\"id_server\":2,\"server_url\":\"" + main + "good/\",\"query\":\"syn\"}]",
                ServerUrl[].class)));
        // Index 1 makes the request start from the backup list and not from the main address.
        ServerUrls.serverIndex = 1;

        load(context -> (Loader) new FormLoader(context, "test_form"));

        // Each backup is asked exactly once, in the order they were stored, and only the second
        // one's answer is delivered.
        assertEquals(Arrays.asList("/bad/", "/good/"), paths);
        assertEquals(1, results.size());
        assertEquals("/good/", ((BaseResponse) results.get(0)).mMenu);
        // a server response returns the selection to the main address
        assertEquals(main, ServerUrls.getBaseUrl());
    }
}
