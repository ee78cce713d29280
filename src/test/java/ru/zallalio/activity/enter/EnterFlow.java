/*
 * Shared setup and driving helpers for the sign-in tests. Before each test it points the app at
 * one StubServer reused for the whole run, resets the dialog counter, gives the package a
 * signature and holds AsyncTask work in a list. waitUntil is the central loop: it idles the main
 * looper, checks a condition and releases the held background work to a thread pool. Because of
 * this, loaders only start after the main thread has drained. next and started watch the
 * activities the app asks to launch and create them here. Screens that called finish() are torn
 * down, and all remaining ones are destroyed after each test so they leave the event bus.
 */
package ru.zallalio.activity.enter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.dialog.NotificationDialog;
import app.zallalio.R;
import stubserver.StubServer;

/**
 * Base of the sign-in tests: the server replacement the app is pointed at, and the driving of the screens the
 * way Android would do it (runs the main looper, lets loaders work, starts the activities the app starts).
 */
abstract class EnterFlow {

    /** One server for the whole run: the app keeps its server address in static state across tests. */
    static StubServer server;

    @Before
    public void startServer() {
        // Started lazily on the first test; later tests reuse the same instance and its log.
        if (server == null) server = StubServer.start(0);
        // commit() writes synchronously, so the address is already in place when the first screen
        // reads it.
        app().getSharedPreferences("app_state", 0).edit().putString("server_url", server.baseUrl()).commit();
        // Resets a static counter on the dialog class, so a value from a previous test does not
        // carry over.
        NotificationDialog.openCount = 0;
        signPackage();
        // Has to run before any screen is started, or the AsyncTasks those screens create would
        // run on Robolectric's default executor.
        holdBackgroundWork();
    }

    /** Robolectric does not end what finish() ends: stop them so they leave the event bus. */
    @After
    public void stopScreens() {
        // Covers the screens still alive at the end of a test; the ones that finished earlier were
        // already removed in started().
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        screens.clear();
    }

    /**
     * Every controller created through start(), in creation order; teardown and started() take
     * entries out of it.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The last line of the server's log that matches, its first group. */
    String fromLog(String regex) {
        // Walks the log from the newest line backwards, so a repeated message (for example, a
        // second SMS code) gives its latest value.
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile(regex).matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        // The failure message includes the whole log so a missed pattern can be diagnosed.
        throw new AssertionError("not in the server log: " + regex + "\n" + log);
    }

    /** From the launcher to the sign-in form, the phone typed, the terms box ticked and sign-in pressed. */
    static EnterActivity signIn(String phone) {
        // The launcher's start decides where to go; next() then waits for the EnterActivity it
        // requested and creates it.
        start(LauncherActivity.class, null);
        EnterActivity enter = next(EnterActivity.class);
        ((EditText) enter.findViewById(R.id.et_phone)).setText(phone);
        ((CheckBox) enter.findViewById(R.id.cb_license)).setChecked(true);
        // The sign-in request only goes out later, inside waitUntil in a following helper call.
        enter.findViewById(R.id.btn_sign_in).performClick();
        return enter;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What an installed app has and Robolectric leaves out: the package's signing signature. */
    static void signPackage() {
        // Sets a fixed signing signature on the package info that Robolectric keeps for the app,
        // which the app can then read like on an installed package.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100")};
    }

    /**
     * AsyncTask bodies collected by the override below until waitUntil hands them to workers.
     */
    private static final List<Runnable> background = new ArrayList<>();
    /**
     * A cached pool, so several held tasks can run at once and each gets its own thread.
     */
    private static final ExecutorService workers = Executors.newCachedThreadPool();

    /** Loaders' background work starts once the main thread is idle, as on a device the screen is done first. */
    static void holdBackgroundWork() {
        // The executor only records each task; nothing runs until waitUntil submits the list.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /** Runs the main looper until cond holds (loaders answer from worker threads), at most ~10 s. */
    static void waitUntil(String what, BooleanSupplier cond) {
        // At most 400 rounds. In each round the looper is idled and the condition checked before
        // held work is released, so work queued during a round starts only after the main thread
        // is idle.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            // Tasks run on pool threads; their results come back through the main looper in a
            // later round.
            for (Runnable r : background) workers.execute(r);
            background.clear();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * An intent matched by started() but not yet handed out; kept across rounds so a match found
     * in one round is not lost.
     */
    private static Intent pending;

    /** Waits until an activity of the given class is started, and starts it. */
    static <T extends Activity> T next(Class<T> cls) {
        return start(cls, started(cls));
    }

    /** Waits until an activity of the given class is started, and returns its intent without starting it. */
    static Intent started(Class<? extends Activity> cls) {
        waitUntil(cls.getSimpleName() + " to start", () -> {
            // Drains the started-activity queue until a matching intent is found. Intents for
            // other classes are consumed and dropped.
            for (Intent i; pending == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) pending = i;
            }
            return pending != null;
        });
        Intent intent = pending;
        // Cleared so the next call waits for a new start and does not reuse this one.
        pending = null;
        // as Android does, a screen that called finish() is stopped and destroyed
        for (Iterator<ActivityController<?>> i = screens.iterator(); i.hasNext(); ) {
            ActivityController<?> c = i.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                i.remove();
            }
        }
        return intent;
    }

    /** Waits for the NotificationDialog, types text into its code field and presses its positive button. */
    static void answerDialog(Activity activity, Supplier<String> text) {
        // The dialog is looked up by its class name as the fragment tag.
        waitUntil("the notification dialog", () -> activity.getFragmentManager()
                .findFragmentByTag(NotificationDialog.class.getName()) != null);
        NotificationDialog dialog = (NotificationDialog) activity.getFragmentManager()
                .findFragmentByTag(NotificationDialog.class.getName());
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.et_captcha)).setText(text.get());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to go away keeps the next step from seeing this same dialog
        // again.
        waitUntil("the dialog to close", () -> activity.getFragmentManager()
                .findFragmentByTag(NotificationDialog.class.getName()) == null);
    }
}
