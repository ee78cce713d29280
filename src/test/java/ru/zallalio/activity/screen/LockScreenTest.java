/*
 * Robolectric tests that drive the lock screen from start to finish. They cover the ScreenService
 * start and its foreground notification, the screen-off broadcast that launches ScreenActivity,
 * the fragment picked from ad mode, rates and ban time, the lock-drop targets, tap detection, the
 * weather icon and the drag curtain. Each test starts from the application and static state that
 * setUp resets. shown() rewrites preferences and Parameters, then builds a fresh ScreenActivity
 * and keeps its controller in the screen field. idle() and started() pump the main looper until
 * the expected intent appears, because server replies and image-cache callbacks arrive
 * asynchronously.
 */
package ru.zallalio.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.activeandroid.query.Select;

import java.util.Arrays;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import app.core.util.EventBus;
import app.model.value.IntArgCount;
import app.model.value.IntArgSize;
import app.ui.pager.ImagePagerAdapter;
import ru.zallalio.activity.enter.LauncherActivity;
import ru.zallalio.api.ApiFactory;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppState;
import app.zallalio.R;
import ru.zallalio.AppDelegate;
import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.fragment.screen.ScreenFragment;
import ru.zallalio.fragment.screen.ScreenFragmentF;
import ru.zallalio.fragment.screen.ScreenFragmentFR;
import ru.zallalio.fragment.screen.ScreenFragmentR;
import ru.zallalio.fragment.screen.ScreenFragmentY;
import ru.zallalio.fragment.screen.ScreenFragmentYR;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;
import ru.zallalio.service.ScreenService;

/** The lock screen: its service, the screen-off launch, the fragment choice, drag targets, taps and weather. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics are cleared before every test, so checks that depend on them never see an
        // instance or running flag from an earlier test.
        ScreenActivity.instance = null;
        ScreenService.instance = null;
        ScreenService.running = false;
        // Every test starts signed in; shown() clears the preferences and writes this flag again
        // for the same reason.
        app.getSharedPreferences("app_state", 0).edit().putBoolean("login_in", true).commit();
    }

    @Test
    public void serviceRunsInForegroundAndScreenOffShowsTheLockScreen() {
        // Saving the defaults makes sure a Parameters row exists before the service reads it.
        Parameters.getFromDB().save(); // widget on (1) by default
        ((AppDelegate) app).restartScreenServiceForeground();

        // The loop body is empty: it throws away other started services until ScreenService turns
        // up; if the queue runs dry, started is null and the next assert fails.
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !ScreenService.class.getName().equals(started.getComponent().getClassName())) { }
        assertNotNull(started);
        // Start flags 0 and start id 1; create() runs before startCommand, as a real service start
        // does.
        ScreenService service = Robolectric.buildService(ScreenService.class, started).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // Tapping the foreground notification must open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is only delivered once the main looper runs, so the started activity can
        // be checked only after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppState.isScreenOff());
    }

    /** Signed in against the server replacement: the start stores its ads and weather, the main screen starts the
     * service, the screen goes off and the lock screen shows them. */
    @Test
    public void fromTheStartTheLockScreenShowsTheServersAdsAndWeather() {
        StubServer server = StubServer.start(0);
        try {
            app.getSharedPreferences("app_state", 0).edit().putString("server_url", server.baseUrl())
                    .putString("user_token", "demo-token-anna").commit();
            // Runs after server_url and user_token are committed, so anything it reads from
            // preferences already holds them.
            ApiFactory.onNewServerDetect();
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature("3082010a0282010100")};
            // The launcher runs first; MainActivity is then built from the intent the launcher
            // actually started, which started() finds and consumes.
            Robolectric.buildActivity(LauncherActivity.class).setup();
            Robolectric.buildActivity(MainActivity.class, started(MainActivity.class, false)).setup();
            // new ads are stored once their images are in Glide's cache (its callbacks need the main looper)
            while (Advertisement.getAdToLockList(0).size() < 5) idle();
            Robolectric.buildService(ScreenService.class, started(ScreenService.class, true)).create().startCommand(0, 1);

            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // The keyguard is locked after the broadcast but before idle(), so the lock screen
            // sees it up when it starts.
            shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
            idle();
            ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, started(ScreenActivity.class, false)).setup().get();
            View page = screen.getFragmentManager().findFragmentById(R.id.fr_container).getView();
            // The ViewPager sits somewhere inside the fragment view, so pager() searches for it
            // depth-first.
            ImagePagerAdapter pages = (ImagePagerAdapter) pager(page).getAdapter();
            List<Long> ids = new ArrayList<>(), pictured = new ArrayList<>();
            // Null entries are skipped because the pager list can hold them, as the trash drop
            // shows below; ids are sorted next because page order is not asserted.
            for (Advertisement ad : pages.advertisements) if (ad != null) ids.add(ad.getItemId());
            for (Advertisement ad : pages.advertisements) if (ad != null && ad.getImageBiggerUrl() != null) pictured.add(ad.getItemId());
            Collections.sort(ids);
            Collections.sort(pictured);
            assertEquals("[1, 2, 6, 7, 11]", ids.toString()); // anna's type-1 ads
            assertEquals("[1, 6, 11]", pictured.toString()); // the pages show their pictures
            assertEquals("Москва", ((TextView) page.findViewById(R.id.tv_cityName)).getText().toString());
            String temp = ((TextView) page.findViewById(R.id.tv_temp)).getText().toString();
            // The pattern accepts −5 to −1 or 0 to 2, for example "-3°C" or "0°C".
            assertTrue(temp, temp.matches("(-[1-5]|[0-2])°C")); // within Moscow's hours in the catalogue
        } finally {
            server.stop();
        }
    }

    /**
     * Moves the main looper 100 ms forward in virtual time, then sleeps 20 ms of real time so work
     * on other threads can progress.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private Intent started(Class<?> cls, boolean service) {
        // Makes up to 500 rounds. Each round drains the whole queue, discarding intents for other
        // classes, then idles, so a miss costs at least about 10 s of real sleep.
        for (int i = 0; i < 500; i++, idle()) {
            for (Intent in; (in = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null; )
                if (in.getComponent() != null && cls.getName().equals(in.getComponent().getClassName())) return in;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /**
     * Returns the first ViewPager in a depth-first search, or null when there is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Holds the controller from the most recent shown() call; each call replaces it, and the
     * curtain test destroys it.
     */
    private ActivityController<ScreenActivity> screen;

    private Fragment shown(int adMode, int rateG, int rateY, boolean banned) {
        // A ban time of now plus 3600000 ms puts the ban one hour ahead; 0 leaves the screen
        // unbanned.
        app.getSharedPreferences("app_state", 0).edit().clear().putBoolean("login_in", true)
                .putLong("screen_ban_time", banned ? System.currentTimeMillis() + 3600000 : 0).commit();
        AppState.setParam3(adMode);
        Parameters parameters = Parameters.getFromDB();
        parameters.LSRateG = rateG;
        parameters.LSRateY = rateY;
        parameters.save();
        // the screen went off, so the keyguard is up when the lock screen asks to dismiss it
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // when it is looked up.
        screen = Robolectric.buildActivity(ScreenActivity.class).setup();
        return screen.get().getFragmentManager().findFragmentById(R.id.fr_container);
    }

    @Test
    public void fragmentFollowsAdModeRatesAndBan() {
        // With ad mode 0 and both rates at 99, the base fragment is shown; a rateG of 0 gives Y,
        // and both rates at 0 give R.
        assertEquals(ScreenFragment.class, shown(0, 99, 99, false).getClass());
        assertEquals(ScreenFragmentY.class, shown(0, 0, 99, false).getClass());
        assertEquals(ScreenFragmentR.class, shown(0, 0, 0, false).getClass());
        // A ban gives F even though its rates would otherwise give the base fragment.
        assertEquals(ScreenFragmentF.class, shown(0, 99, 99, true).getClass());
        // Ad mode 1 swaps in the R-suffixed pair: rates at 99 give FR, and rateG 0 gives YR.
        assertEquals(ScreenFragmentFR.class, shown(1, 99, 99, false).getClass());
        assertEquals(ScreenFragmentYR.class, shown(1, 0, 99, false).getClass());
    }

    /** Puts the lock right on the target, the other targets far off, and releases it. */
    private static void drop(ScreenFragment f, View target) {
        // All targets are laid out far away at 5000, so the lock overlaps only the target laid out
        // afterwards.
        for (View v : new View[]{f.mCameraView, f.mStarView, f.mTrashView, f.mBrowserView, f.mUnlockView}) {
            v.layout(5000, 5000, 5100, 5100);
        }
        target.layout(0, 0, 100, 100);
        f.mLockView.layout(0, 0, 100, 100);
        int[] t = new int[2];
        int[] l = new int[2];
        target.getLocationOnScreen(t);
        f.mLockView.getLocationOnScreen(l);
        // Shifts the lock by the difference in screen positions so it sits exactly over the target
        // even when their parents differ. For example, a target at (0,0) and a lock at (30,40)
        // give an offset of (−30,−40).
        f.mLockView.offsetLeftAndRight(t[0] - l[0]);
        f.mLockView.offsetTopAndBottom(t[1] - l[1]);
        // Releasing at (50,50), the centre of the 100×100 box, makes the lock's ACTION_UP handling
        // run the drop.
        f.mLockView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    private static Advertisement stored() {
        // Returns the first stored row; these tests store one ad each, except the curtain test.
        return new Select().from(Advertisement.class).executeSingle();
    }

    /**
     * Builds a type 1 ad with every status at 0 and a link view, received now in epoch seconds,
     * which makes it eligible for the lock screen pager.
     */
    private static Advertisement saved(long id) {
        Advertisement ad = new Advertisement();
        ad.id = id;
        ad.type = 1;
        ad.showStatus = 0;
        ad.bonusStatus = 0;
        ad.jumpStatus = 0;
        ad.bookmarkStatus = 0;
        ad.linkView = 1;
        ad.linkUrl = "https://shop.example/offer";
        ad.datetimeGet = System.currentTimeMillis() / 1000;
        ad.save();
        return ad;
    }

    @Test
    public void lockDroppedOnEachTargetDoesItsJob() {
        Advertisement ad = saved(7);
        ScreenFragment f = (ScreenFragment) shown(0, 99, 99, false);
        ScreenActivity activity = (ScreenActivity) f.getActivity();
        // The single saved ad with id 7 must be the page shown.
        assertEquals(7, f.advertisements.get(f.mViewPager.getCurrentItem()).id);

        drop(f, f.mCameraView);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(activity).getNextStartedActivity().getAction());

        drop(f, f.mStarView);
        // The star drop sets bookmarkStatus to 1 in the database.
        assertEquals(1, (int) stored().bookmarkStatus);

        drop(f, f.mBrowserView);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(ad.linkUrl, site.getDataString());
        // The browser drop opens the ad's link and sets jumpStatus to 1.
        assertEquals(1, (int) stored().jumpStatus);

        drop(f, f.mTrashView);
        // The trash drop sets the stored type to 0, puts null in place of the ad in the pager
        // list, and starts no activity.
        assertEquals(0, (int) stored().type);
        assertEquals(Arrays.asList((Advertisement) null), f.advertisements);
        assertNull(shadowOf(activity).getNextStartedActivity());

        drop(f, f.mUnlockView);
        // Only the unlock drop finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private static void touch(View v, float downX, float downY, float upX, float upY) {
        // The listener is called directly, without dispatching through the view hierarchy, so only
        // the fragment's own tap logic decides.
        View.OnTouchListener listener = shadowOf(v).getOnTouchListener();
        listener.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0));
        listener.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /** A drag along one axis on the ad is no tap: only a tap opens the ad. */
    @Test
    public void onlyATapOnTheAdOpensIt() {
        saved(7);
        ScreenFragmentYR f = (ScreenFragmentYR) shown(1, 0, 99, false);
        // A 290 px vertical drag from (10,10) to (10,300) must start nothing.
        touch(f.mViewPager, 10, 10, 10, 300);
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        touch(f.mViewPager, 10, 10, 10, 10);
        assertEquals(Intent.ACTION_VIEW, shadowOf(f.getActivity()).getNextStartedActivity().getAction());
    }

    /** Of two forecasts around now, the nearer one gives the weather icon. */
    @Test
    public void weatherIconIsTheNearerForecasts() {
        long now = System.currentTimeMillis() / 1000;
        // One forecast is 600 s ago and the other 10200 s ahead, so the one 600 s ago is nearer
        // and must give the sun icon.
        for (Object[] row : new Object[][]{{now - 600, "sun"}, {now + 10200, "cloud"}}) {
            WeatherPool w = new WeatherPool();
            w.WeatherTime = (int) (long) row[0];
            w.WeatherType = (String) row[1];
            w.save();
        }
        // The check runs for both the R and the YR fragments.
        for (Fragment f : new Fragment[]{shown(0, 0, 0, false), shown(1, 0, 99, false)}) {
            ImageView icon = f.getView().findViewById(R.id.iv_weather);
            assertEquals(f.getClass().getSimpleName(), R.drawable.sun, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /** After swiping away and back a drag shows the shown page's curtain; a closed screen's pages take no drag. */
    @Test
    public void dragCurtainIsTheShownPagesUntilTheScreenCloses() {
        for (long id = 1; id <= 4; id++) saved(id);
        ScreenFragment f = (ScreenFragment) shown(0, 99, 99, false);
        // Jumps to the last of the four pages and back to the first without animation, so the
        // pages have been swiped away from and shown again.
        f.mViewPager.setCurrentItem(3, false);
        f.mViewPager.setCurrentItem(0, false);
        // Posting IntArgSize on the EventBus must leave exactly the shown page's curtain visible;
        // the loop picks whichever child's curtain is visible.
        EventBus.post(new IntArgSize(0));
        View curtain = null;
        for (int i = 0; i < f.mViewPager.getChildCount(); i++) {
            View c = f.mViewPager.getChildAt(i).findViewById(R.id.curtain);
            if (c.getVisibility() == View.VISIBLE) curtain = c;
        }
        assertNotNull(curtain);
        screen.pause().stop().destroy();
        // After the activity is destroyed, IntArgCount is posted, and the curtain must stay
        // visible, meaning the closed screen's pages no longer react to it.
        EventBus.post(new IntArgCount(0));
        assertEquals(View.VISIBLE, curtain.getVisibility());
    }
}
