/*
 * Drives the settings, profile, city, account-deletion, background, interest, map and game screens
 * through Robolectric against a StubServer started fresh for each test. Each test first stores the
 * server address and a signed-in token in the "app_state" preferences and tells ApiFactory about
 * them. Screens then run their lifecycle, clicks go through a helper that drains the main looper
 * around them, and results are read back from AppState, Parameters, SyncBody or the
 * started-activity queue. Web pages are never rendered: a WebView shadow records each POST, and
 * fetch replays it to the server so the answer can be checked. Loaders answer from worker threads,
 * so waitUntil alternates looper turns and short sleeps until a condition holds.
 */
package ru.zallalio.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import app.util.AppState;
import app.zallalio.R;
import ru.zallalio.activity.ChnageFonActivity;
import ru.zallalio.activity.CityActivity;
import ru.zallalio.activity.DeleteAccountActivity;
import ru.zallalio.activity.InterestActivity;
import ru.zallalio.activity.MapsActivity;
import ru.zallalio.activity.ProfileActivity;
import ru.zallalio.activity.SettingsActivity;
import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.activity.screen.ScreenActivity;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.fragment.InterestFragment;
import ru.zallalio.fragment.profile.ProfileFragment;
import ru.zallalio.fragment.screen.ScreenFragment;
import ru.zallalio.fragment.settings.SettingsFragment;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.update.UpdateInterest;
import stubserver.StubServer;

/** Settings, profile, city/deletion pages, background, interests, map and game, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsJobsTest.PostedWebView.class)
public class SettingsJobsTest {

    /** Keeps what the app posts to a web page (the host's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * Both fields stay null until the app calls postUrl; only the last post on this view is
         * kept.
         */
        String url;
        String body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            // The body is decoded as UTF-8 so tests can compare it with "user_token=" strings and
            // fetch can re-encode it unchanged.
            this.body = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /** The media store as the gallery answers the picker's content URI: one row with the file path. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.getPath().startsWith("/cloud")) return new MatrixCursor(new String[]{"_display_name"}); // no file
            // Any other URI gets exactly one row whose "_data" is the path the test later expects
            // in AppState.getFonPath().
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/fon.jpg"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The same token is written to preferences and expected back at the start of every posted
     * body.
     */
    private static final String TOKEN = "demo-token-anna";
    private StubServer server;
    private Application app;

    @After
    public void stopServer() {
        // Stops each test's own server so the next test's fresh server starts with empty state.
        server.stop();
    }

    /** A fresh server for each test, as the app's storage is fresh: it sends its rows once per user. */
    @Before
    public void signedIn() {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL, login flag and token are stored before any
        // activity reads them.
        app.getSharedPreferences("app_state", 0).edit().putString("server_url", server.baseUrl())
                .putBoolean("login_in", true).putString("user_token", TOKEN).commit();
        // Runs after the commit, so it sees the new server_url rather than a value from an earlier
        // test.
        ApiFactory.onNewServerDetect();
    }

    @Test
    public void lockScreenSettingsShowWhatIsInForceAndSaveChangesTheNextLockScreen() {
        AppState.setRegistrationFinished(true);
        AppState.setParam3(1); // as sign-in leaves them
        AppState.setParam2(2);
        // setup() runs create, start and resume, so the fragment has already read the state set
        // above.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) shown(activity);
        // Starting state from the parameters above: navigation checkbox on, status-bar checkbox
        // off.
        assertTrue(fragment.mNavigation.isChecked() && !fragment.mStatusBar.isChecked());
        assertTrue(fragment.settings_lockcreen_type1.isChecked());
        fragment.mStatusBar.setChecked(true);
        fragment.mCityHide.setChecked(true);
        fragment.settings_lockcreen_type2.setChecked(true);
        // Saving status-bar on, city hidden and lock-screen type 2 should enable the lock-screen
        // city, reset the wallpaper status to 0, open MainActivity and finish.
        click(activity.findViewById(R.id.btn_save));
        assertTrue(AppState.getLockscreenCity());
        assertEquals(0, AppState.getLockscreenWallpaperStatus().intValue());
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());

        Parameters parameters = Parameters.getFromDB();
        parameters.LSRateG = 99; // the screen's random pick always falls below: the type's own screen
        parameters.save();
        // The lock screen is built only after the keyguard reports locked, so it sees the saved
        // settings in force.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with both flags requires both bits set: with only FULLSCREEN set, the masked
        // value would be FULLSCREEN alone and the assertion would fail.
        assertEquals(hidden, screen.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        assertEquals(ScreenFragment.class, shown(screen).getClass()); // type 0: not the swipe family
    }

    @Test
    public void saveDuringRegistrationWaitsForRegistrationFinish() {
        AppState.setRegistrationFinished(false);
        // AsyncTask work queues on this executor without running, so the waiting state after save
        // can be observed before registration finishes.
        PausedExecutorService loaders = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loaders);
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // With registration unfinished, save only shows the progress bar and keeps the
            // activity open.
            click(activity.findViewById(R.id.btn_save));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
            assertFalse(activity.isFinishing());

            // runAll runs on its own thread so waitUntil can keep turning the main looper while
            // the queued tasks post their results.
            new Thread(loaders::runAll).start();
            waitUntil("registration_finish", activity::isFinishing);
            assertTrue(AppState.isRegistrationFinished());
            assertStarted(MainActivity.class);
        } finally {
            // Clears the override in finally, so a failed assertion does not leave later tests on
            // the paused executor.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void phoneWallpaperAsksForThePicturesPermissionAndFollowsTheAnswer() {
        AppState.setLockscreenWallpaperStatus(1); // as sign-in leaves it
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment fragment = (SettingsFragment) shown(settings.get());
        // Wallpaper status 1 makes the settings screen ask for READ_MEDIA_IMAGES as soon as it
        // opens.
        String[] asked = shadowOf(settings.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // Until the permission answer is handled, the phone-wallpaper option stays selected.
        assertTrue(fragment.settings_lockcreen_wallpaper2.isChecked()); // the answer is still to come
        // Nothing was granted, so resuming handles the request as denied and falls back to the
        // first wallpaper option with status 0.
        settings.pause().resume(); // denied
        // A second pause/resume must not replay that answer, so the fallback stays as it is.
        settings.pause().resume(); // one answer is handled once
        assertTrue(fragment.settings_lockcreen_wallpaper1.isChecked());
        assertEquals(0, AppState.getLockscreenWallpaperStatus().intValue());

        click(fragment.settings_lockcreen_wallpaper2);
        // Clicking the phone option again asks again; granting before the resume turns that answer
        // into status 1.
        shadowOf(app).grantPermissions(asked);
        settings.pause().resume();
        assertTrue(fragment.settings_lockcreen_wallpaper2.isChecked());
        assertEquals(1, AppState.getLockscreenWallpaperStatus().intValue());
    }

    @Test
    public void profileSaveWritesParametersSentAtTheNextSync() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ProfileFragment fragment = (ProfileFragment) shown(activity);
        // Eight raw digits are shown as "15.02.1990" and stored as "19900215", year first.
        fragment.mBirthDay.setText("15021990");
        assertEquals("15.02.1990", fragment.mBirthDay.getText().toString());
        fragment.mMen.setChecked(true);
        fragment.mNotif.setChecked(true);
        fragment.mToSpinner.setSelection(20);
        // Lets the spinner's selection callback run on the main looper before save reads the
        // value.
        idle();
        click(activity.findViewById(R.id.btn_save));

        Parameters saved = Parameters.getFromDB();
        assertEquals("19900215", saved.getUserBirthday());
        assertEquals(1, saved.getUserSex());
        assertEquals(1, saved.getUserPushOnoff());
        assertEquals(20, saved.getPushTimeGettingBefore());
        // The stored parameters row is now marked for sending, so the next sync form carries it
        // with query "update".
        assertEquals("update", new SyncBody("synchronization_form").mParam.getQuery());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void birthdayMustGiveAnAgeFrom6To99() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ProfileFragment fragment = (ProfileFragment) shown(activity);
        String before = Parameters.getFromDB().getUserBirthday();
        // Each birthday is January 1, which has already passed this year, so the age is exactly
        // year minus birth year: 3, then 101, then 40.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);

        fragment.mBirthDay.setText("0101" + (year - 3));
        assertTrue(fragment.birthdayError);
        click(activity.findViewById(R.id.btn_save));
        // A rejected date leaves the stored birthday as it was and the screen stays open.
        assertEquals(before, Parameters.getFromDB().getUserBirthday());
        assertFalse(activity.isFinishing());

        fragment.mBirthDay.setText("0101" + (year - 101));
        assertTrue(fragment.birthdayError);
        fragment.mBirthDay.setText("0101" + (year - 40));
        assertFalse(fragment.birthdayError);
    }

    @Test
    public void cityAndDeletionPagesArePostedWithTheTokenToTheServer() throws Exception {
        // Both screens post to a server page at setup; the shadow captures the URL and form body.
        PostedWebView city = posted(Robolectric.buildActivity(CityActivity.class).setup().get());
        assertEquals(server.baseUrl() + "select_city.php", city.url);
        assertEquals("user_token=" + TOKEN, city.body);
        // Replays the captured post so the server's actual city-selection page can be checked for
        // its form field.
        assertTrue(fetch(city).contains("name=\"city\""));

        PostedWebView delete = posted(Robolectric.buildActivity(DeleteAccountActivity.class).setup().get());
        assertEquals(server.baseUrl() + "delete_account.php", delete.url);
        assertEquals("user_token=" + TOKEN, delete.body);
    }

    @Test
    public void chosenPictureIsSavedAsTheLockScreenBackground() {
        // Makes the Gallery provider answer the "media" authority before the picker result
        // arrives.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChnageFonActivity activity = Robolectric.buildActivity(ChnageFonActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_change));

        // The change button must start an ACTION_PICK for a result; its intent is reused to return
        // the answers.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/cloud/1")));
        // The cloud URI gives no file path, so the change button stays visible and no save is
        // offered.
        assertEquals(View.VISIBLE, activity.mChange.getVisibility()); // a picture with no file: nothing taken
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(View.VISIBLE, activity.mSave.getVisibility());
        click(activity.mSave);

        assertEquals("/sdcard/DCIM/fon.jpg", AppState.getFonPath());
        // Saving stores the picked file path and sets wallpaper status 3.
        assertEquals(3, AppState.getLockscreenWallpaperStatus().intValue());
    }

    @Test
    public void toggledInterestIsSentAtTheNextSync() {
        InterestActivity activity = Robolectric.buildActivity(InterestActivity.class).setup().get();
        InterestFragment fragment = (InterestFragment) shown(activity);
        // The list fills only after the loader's answer reaches the main looper, so this polls
        // instead of asserting at once.
        waitUntil("the interest list", () -> fragment.mRecyclerView != null
                && fragment.mRecyclerView.getChildCount() > 0);
        idle();
        // tapping a group's title expands it; each child row has its own box
        click(find(fragment.mRecyclerView, "Покупки"));
        idle();
        // The checkbox is looked up in the row that holds the child's title, since find returns
        // only the title's TextView.
        CheckBox electronics = (CheckBox) ((ViewGroup) find(fragment.mRecyclerView, "Электроника").getParent())
                .findViewById(R.id.cb_use);
        assertFalse(electronics.isChecked());
        click(electronics);

        boolean sent = false;
        for (UpdateInterest row : new SyncBody("synchronization_form").mInterest) {
            // If the sync form holds several rows with id 22, the last one decides; it must be an
            // "update" with status 1.
            if (row.id == 22) sent = "update".equals(row.getQuery()) && row.status == 1;
        }
        assertTrue(sent);
    }

    @Test
    public void interestSaveGoesBackOnlyWhenAsked() {
        Activity back = Robolectric.buildActivity(InterestActivity.class,
                new Intent(app, InterestActivity.class).putExtra("need_back", true)).setup().get();
        click(back.findViewById(R.id.btn_save));
        assertTrue(back.isFinishing());

        Activity first = Robolectric.buildActivity(InterestActivity.class).setup().get();
        click(first.findViewById(R.id.btn_save));
        assertFalse(first.isFinishing());
        assertStarted(MainActivity.class);
    }

    @Test
    public void mapShowsTheNearestAddressFirstAndCyclesThroughThem() {
        // The user position is set before the map opens, so the address distances are measured
        // from it.
        AppState.setUserGpsLatitude(55.7600);
        AppState.setUserGpsLongitude(37.6190);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class,
                new Intent(app, MapsActivity.class).putExtra("adId", 1L).putExtra("gpsPoolId", 101L)).setup().get();
        // The markers arrive from a loader, so the test waits until both cards exist.
        waitUntil("the markers", () -> activity.cards.size() == 2);

        assertEquals("Москва, ул. Пятницкая, 10", activity.mAddress.getText().toString());
        // The first card and the initial camera target are the nearest address, at 55.7601.
        assertEquals(55.7601, activity.cards.get(0).getPosition().latitude, 1e-6);
        assertEquals(55.7601, activity.map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(activity.contents.get(0).getDistance() < activity.contents.get(1).getDistance());

        // Each click moves to the next address: the camera goes to 55.7423, and with two addresses
        // a second click wraps back to index 0.
        click(activity.anotherAdress);
        assertEquals(55.7423, activity.map.getCameraPosition().target.latitude, 1e-6);
        click(activity.anotherAdress);
        assertEquals(0, activity.currentIndex);
    }

    @Test
    public void gamePagePostsTheSignedTokenToThePrizePage() throws Exception {
        // Overlay permission is granted so MainActivity opens without leaving for that request
        // first.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer label's parent is clicked, since the clickable item is the row around the
        // TextView.
        click((View) find(main.mDrawer, main.getString(R.string.game)).getParent());
        idle();
        PostedWebView prize = (PostedWebView) Shadow.extract(main.findViewById(R.id.web_view_game));
        assertEquals(server.baseUrl() + "prize.php", prize.url);
        // The body must start with the token and then carry a "&str=" parameter.
        assertTrue(prize.body.startsWith("user_token=" + TOKEN + "&str="));
        // The fetched page is also the failure message; every fetch call sends a new POST to the
        // server.
        assertTrue(fetch(prize), fetch(prize).contains("Приз") || fetch(prize).contains("приз"));
    }

    /** Clicks as a user would: ButterKnife's debounce lets one click through per main-looper turn. */
    private static void click(View view) {
        // Idling before the click ends a previous click's debounce turn, and idling after runs
        // what the click posted.
        idle();
        view.performClick();
        idle();
    }

    private static PostedWebView posted(Activity activity) {
        // Shadow.extract yields PostedWebView because @Config installs that shadow for every
        // WebView.
        return (PostedWebView) Shadow.extract(activity.findViewById(R.id.web_view));
    }

    /** Posts what the app posted, as the WebView would. */
    private static String fetch(PostedWebView page) throws Exception {
        // Replays the recorded URL and body as a POST; getInputStream throws IOException when the
        // server answers with an error status.
        HttpURLConnection c = (HttpURLConnection) new URL(page.url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(page.body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // "\A" matches only at input start, so the whole response is one token; an empty
            // response makes next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private static android.app.Fragment shown(Activity activity) {
        // Uses the platform FragmentManager; returns whichever fragment currently fills
        // fr_container.
        return activity.getFragmentManager().findFragmentById(R.id.fr_container);
    }

    private void assertStarted(Class<?> cls) {
        Intent next;
        // Consumes the started-activity queue: entries before the match are discarded, so a second
        // call for the same class needs a second start.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(cls.getName())) return;
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView in child order whose text equals the
        // string; contentEquals also compares styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing matches, so callers fail on the next dereference rather than
        // with an assertion message.
        return null;
    }

    private static void idle() {
        // Advances the main looper clock by one second, running every task due within it,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until cond holds (loaders answer from worker threads), at most ~10 s. */
    private static void waitUntil(String what, BooleanSupplier cond) {
        // 400 passes with a 25 ms sleep each is about 10 s plus idle time; the condition is
        // checked after every looper turn.
        for (int i = 0; i < 400; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked exception, so the test fails instead
                // of spinning on.
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
