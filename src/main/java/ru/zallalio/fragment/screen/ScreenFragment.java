/*
 * Drives a lock screen: a draggable lock handle sits over a pager of advertisements, and dropping
 * it on one of the surrounding icons opens the camera, bookmarks or blacklists the shown ad,
 * follows it, or closes the screen. After the view is created, lockLayoutTask measures the camera
 * and unlock icons to find the handle's resting spot and its drag radius. unlockPositionChecker
 * re-runs that layout when the unlock icon moves. The touch listener reads those positions, the
 * pager's current page and adAvailable, which the page listener keeps in step with whether the
 * page is a real ad or the null placeholder that shows a banner instead. Lifecycle callbacks start
 * and stop the clock, layout and checker runnables, refresh date, alarm and weather text, and
 * release the banner.
 */
package ru.zallalio.fragment.screen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.model.value.IntArgCount;
import app.model.value.IntArgSize;
import app.ui.fragment.BaseToolbarFragment;
import app.ads.click.JumpClickListener;
import app.ui.pager.ImagePagerAdapter;
import app.util.AppState;
import app.util.DateFormats;
import app.core.util.EventBus;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;

public class ScreenFragment extends BaseToolbarFragment {

    /**
     * Banner found by id in the activity's layout; set whenever a page is selected or the
     * placeholder page opens, and nulled on close or detach.
     */
    public AdView adView = null;
    /**
     * 1 while the current page holds a real advertisement, 0 while it is the null placeholder with
     * the banner shown; star and trash drops act only when it is 1.
     */
    public int adAvailable = 1;

    @BindView(R.id.iv_trash) public View mTrashView;
    @BindView(R.id.iv_camera) public View mCameraView;
    @BindView(R.id.iv_star) public View mStarView;
    @BindView(R.id.iv_semicircle) public View mSemiCircle;
    @BindView(R.id.iv_unlock) public View mUnlockView;
    @BindView(R.id.iv_lock) public View mLockView;
    @BindView(R.id.iv_browser) public ImageView mBrowserView;
    @BindView(R.id.tv_alarm) public TextView mAlarm;
    @BindView(R.id.iv_alarm_icon) public View mAlarmIcon;
    @BindView(R.id.tv_date) public TextView mDate;
    @BindView(R.id.tv_time) public TextView mTime;
    @BindView(R.id.pager) public ViewPager mViewPager;
    @BindView(R.id.parent) public RelativeLayout mParent;
    @BindView(R.id.swipeLeft) public ImageView swipeLeftIcon;
    @BindView(R.id.swipeRight) public ImageView swipeRightIcon;

    @BindView(R.id.weather_open)
    public RelativeLayout mWeather;
    @BindView(R.id.iv_weather)
    public ImageView weatherIcon;
    @BindView(R.id.tv_temp)
    public TextView temperatuer;
    @BindView(R.id.tv_cityName)
    public TextView cityName;

    @BindView(R.id.vertical_strip) public View VerticalStrip;

    public List<WeatherPool> weatherPools = new ArrayList<>();

    /**
     * Page list shared with the pager adapter; it may end with a single null entry that stands for
     * the banner page.
     */
    public List<Advertisement> advertisements = new ArrayList<>();

    /**
     * Resting top-left margins of the lock handle inside mParent, set by lockLayoutTask and
     * restored on every ACTION_UP.
     */
    public int lockX, lockY;
    /**
     * Screen y of the unlock icon at the last layout pass; unlockPositionChecker compares against
     * it to notice that the icon moved.
     */
    public int unlockY;

    /**
     * Screen positions filled by lockLayoutTask; ACTION_MOVE reads cameraLocation and
     * unlockLocation for the drag radius, so a drag needs that task to have run at least once, as
     * both start null.
     */
    public int[] cameraLocation;
    public int[] unlockLocation;
    public int[] lastUnlockLocation;

    /**
     * A Handler built with the no-argument constructor binds to the looper of the creating thread;
     * clockTicker reposts itself through it.
     */
    public Handler clockHandler = new Handler();

    @Override
    public int getLayoutRes() {
        return R.layout.fr_screen;
    }

    /**
     * Used by the drag code to enlarge a drop target to 1.5 while the handle hovers over it and
     * return it to 1 otherwise; with visibility true it also shows or hides the target, but every
     * call in this class passes false, so only the scale changes.
     */
    public static void scaleIfOverlapping(ScreenFragment screenFragment, View source, View target, boolean visibility) {
        if (screenFragment.isOverlapping(source, target)) {
            if (visibility) target.setVisibility(View.VISIBLE);
            target.setScaleX(1.5f);
            target.setScaleY(1.5f);
        } else {
            if (visibility) target.setVisibility(View.INVISIBLE); //hide
            target.setScaleX(1f);
            target.setScaleY(1f);
        }
    }

    /**
     * Compares the bottom-right corners of both views in screen coordinates rather than their full
     * rectangles. The threshold is the source width, widened by 1.2 when the target is visible:
     * with a 100-pixel source and corners 60 and 80 pixels apart the distance is 100, which counts
     * as overlapping a visible target (100 < 120) but not a hidden one (100 < 100 fails).
     */
    public final boolean isOverlapping(View source, View target) {
        int[] sL = new int[2];
        source.getLocationOnScreen(sL);
        sL[0] += source.getWidth();
        sL[1] += source.getHeight();
        int[] tL = new int[2];
        target.getLocationOnScreen(tL);
        tL[0] += target.getWidth();
        tL[1] += target.getHeight();
        //distance check
        double distance = Math.hypot(Math.abs(sL[0]-tL[0]), Math.abs(sL[1]-tL[1]));

        return ((target.getVisibility() == View.VISIBLE)
                ? (distance < source.getWidth() * 1.2f)
                : (distance < source.getWidth())
        );
    }

    public Handler unlockHandler = new Handler();
    /**
     * Polls every 2 s; once the unlock icon's screen y differs from the recorded unlockY it hands
     * over to lockLayoutTask after 200 ms instead of polling again, and that task records the new
     * y and restarts the polling.
     */
    public Runnable unlockPositionChecker = new Runnable() {
        @Override
        public void run() {
            lastUnlockLocation = new int[2];
            mUnlockView.getLocationOnScreen(lastUnlockLocation);
            if (unlockY != lastUnlockLocation[1]) {
                iconHandler.postDelayed(lockLayoutTask, 200);
            } else {
                unlockHandler.postDelayed(unlockPositionChecker, 2000);
            }
        }
    };

    public Handler iconHandler = new Handler();
    /**
     * Computes where the lock handle rests and places the two swipe hints beside it, keeping all
     * three hidden until the positions pass the thresholds below.
     */
    public Runnable lockLayoutTask = new Runnable() {
        @Override
        public void run() {
            cameraLocation = new int[2];
            unlockLocation = new int[2];
            mCameraView.getLocationOnScreen(cameraLocation);
            mUnlockView.getLocationOnScreen(unlockLocation);
            mLockView.setVisibility(View.INVISIBLE);
            swipeLeftIcon.setVisibility(View.INVISIBLE);
            swipeRightIcon.setVisibility(View.INVISIBLE);
            lockX = cameraLocation[0];
            // This first value of lockY is overwritten a few lines below; only lockX keeps the
            // camera icon's x.
            lockY = unlockLocation[1] - (mUnlockView.getHeight() * 3 / 4);
            mLockView.setScaleX(1f);
            mLockView.setScaleY(1f);
            unlockY = unlockLocation[1];

            // Each run, including the 200 ms retries below, queues another position check 2 s
            // later.
            unlockHandler.postDelayed(unlockPositionChecker, 2000);

            RelativeLayout.LayoutParams unlockViewLayoutParams = (RelativeLayout.LayoutParams) mUnlockView.getLayoutParams();

            // Final resting y: the unlock icon's top inside the parent, computed from the parent
            // height, its bottom margin and its height, so it is in margin coordinates like
            // leftMargin.
            lockY = mParent.getMeasuredHeight() - unlockViewLayoutParams.bottomMargin - mUnlockView.getHeight();

            RelativeLayout.LayoutParams lockViewLayoutParams = (RelativeLayout.LayoutParams) mLockView.getLayoutParams();
            lockViewLayoutParams.leftMargin = lockX;
            lockViewLayoutParams.topMargin = lockY;
            mLockView.setLayoutParams(lockViewLayoutParams);

            // Until lockX reaches 80 and lockY reaches 200 the task reposts itself every 200 ms
            // and the handle and hints stay hidden.
            if (lockX < 80 || lockY < 200) {
                iconHandler.postDelayed(lockLayoutTask, 200);
            } else {
                RelativeLayout.LayoutParams swipeLeftLayoutParams = (RelativeLayout.LayoutParams) swipeLeftIcon.getLayoutParams();
                // Hints sit one unlock-icon width to each side of the handle at the same height.
                swipeLeftLayoutParams.leftMargin = lockX - mUnlockView.getWidth();
                swipeLeftLayoutParams.topMargin = lockY;
                swipeLeftIcon.setLayoutParams(swipeLeftLayoutParams);
                RelativeLayout.LayoutParams swipeRightLayoutParams = (RelativeLayout.LayoutParams) swipeRightIcon.getLayoutParams();
                swipeRightLayoutParams.leftMargin = lockX + mUnlockView.getWidth();
                swipeRightLayoutParams.topMargin = lockY;
                swipeRightIcon.setLayoutParams(swipeRightLayoutParams);
                AlphaAnimation fadeInAnim = new AlphaAnimation(0f, 1f);
                fadeInAnim.setDuration(1000);
                fadeInAnim.setStartOffset(0);
                fadeInAnim.setFillAfter(true);
                mLockView.startAnimation(fadeInAnim);
                mLockView.setVisibility(View.VISIBLE);
                swipeLeftIcon.setVisibility(View.VISIBLE);
                swipeRightIcon.setVisibility(View.VISIBLE);
                // One animation object drives both hints so they pulse together between 0.15 and
                // 0.3 alpha; CycleInterpolator(1) makes each 2.5 s run rise and fall once, and it
                // repeats without end until clearAnimation.
                AlphaAnimation fadeInFadeOutAnim = new AlphaAnimation(0.15f, 0.3f);
                fadeInFadeOutAnim.setRepeatCount(Animation.INFINITE);
                fadeInFadeOutAnim.setDuration(2500);
                fadeInFadeOutAnim.setStartOffset(0);
                fadeInFadeOutAnim.setFillAfter(true);
                fadeInFadeOutAnim.setInterpolator(new CycleInterpolator(1));
                swipeLeftIcon.startAnimation(fadeInFadeOutAnim);
                swipeRightIcon.startAnimation(fadeInFadeOutAnim);
            }
        }
    };

    /**
     * Fills the time, date and next-alarm labels once; clockTicker refreshes only the time
     * afterwards.
     */
    public final void updateDateTime() {
        DateTime now = DateTime.now();
        String locScreenTime = DateFormats.format2(now.toDate(), getString(R.string.lock_screen_time_pattern));
        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday and getMonthOfYear from 1 to
        // 12, so subtracting 1 indexes the resource arrays from zero, which must start with Monday
        // and January.
        String days = this.getResources().getStringArray(R.array.days)[now.getDayOfWeek()-1];
        String months = this.getResources().getStringArray(R.array.months)[now.getMonthOfYear()-1];
        // The month entry is used as a format pattern with the day of the month as its argument,
        // so each entry needs one integer placeholder.
        String locScreenDate = (days + ", " + String.format(months, now.getDayOfMonth()));

        String nextAlarm = Settings.System.getString(this.getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        // The alarm row shows only for a non-null, non-empty setting not ending in "00:00";
        // anything else hides both label and icon.
        if (nextAlarm != null && !nextAlarm.endsWith( "00:00") && nextAlarm.length() != 0) {
            mAlarm.setText(nextAlarm);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        } else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }

        this.mTime.setText(locScreenTime);
        this.mDate.setText(locScreenDate);
    }

    /**
     * Redraws the time every 3 s on clockHandler; onResume starts it and onPause, onStop,
     * onDestroy, onDetach and closeScreen remove it.
     */
    public Runnable clockTicker = new Runnable() {
        @Override
        public void run()
        {
            DateTime now = DateTime.now();
            String locScreenTime = DateFormats.format2(now.toDate(), getString(R.string.lock_screen_time_pattern));

            mTime.setText(locScreenTime);

            clockHandler.postDelayed(clockTicker, 3000);
        }
    };

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(){
            // Marks that a banner loaded; closeScreen and onResume read this flag, call
            // incrementLsgl once and reset it to 0.
            AppState.setParam1(1);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {}

        @Override
        public void onAdClosed(){
        }

        @Override
        public void onAdOpened(){
        }


        @Override
        public void onAdClicked(){
            // A click adds one to each of two counters in the "app_state" preferences, opened with
            // mode 0; apply writes asynchronously.
            SharedPreferences openPrefs = AppState.context.getSharedPreferences("app_state", 0);
            SharedPreferences.Editor openEditor = openPrefs.edit();
            openEditor.putInt("LSGOP", openPrefs.getInt("LSGOP", 0) + 1);
            openEditor.apply();
            SharedPreferences gotoPrefs = AppState.context.getSharedPreferences("app_state", 0);
            SharedPreferences.Editor gotoEditor = gotoPrefs.edit();
            gotoEditor.putInt("LSGO", gotoPrefs.getInt("LSGO", 0) + 1);
            gotoEditor.apply();
        }
    };

    /**
     * Back to the idle state: drop targets that appear only while dragging are hidden, browser and
     * unlock icons shown, and every scale returned to 1.
     */
    public void resetIconScales() {
        mTrashView.setVisibility(View.INVISIBLE);
        mCameraView.setVisibility(View.INVISIBLE);
        mStarView.setVisibility(View.INVISIBLE);
        mSemiCircle.setVisibility(View.INVISIBLE);

        mTrashView.setScaleX(1f);;
        mCameraView.setScaleX(1f);;
        mStarView.setScaleX(1f);;
        mTrashView.setScaleY(1f);;
        mCameraView.setScaleY(1f);;
        mStarView.setScaleY(1f);;

        mBrowserView.setVisibility(View.VISIBLE);
        mUnlockView.setVisibility(View.VISIBLE);
        mBrowserView.setScaleX(1f);;
        mUnlockView.setScaleX(1f);;
        mBrowserView.setScaleY(1f);;
        mUnlockView.setScaleY(1f);;
    }

    /**
     * Reduced target set used when no ad can be acted on: only the camera and semicircle are
     * shown, while trash and star are GONE so they take no layout space.
     */
    public void showActionIcons() {
        mTrashView.setVisibility(View.GONE);
        mCameraView.setVisibility(View.VISIBLE);
        mStarView.setVisibility(View.GONE);
        mSemiCircle.setVisibility(View.VISIBLE);

        mTrashView.setScaleX(1f);;
        mCameraView.setScaleX(1f);;
        mStarView.setScaleX(1f);;
        mTrashView.setScaleY(1f);;
        mCameraView.setScaleY(1f);;
        mStarView.setScaleY(1f);;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Drawable drawable;

        // Status 1 means the system wallpaper is shown behind the screen; 0 means a stored image
        // at AppState.getFonPath(). A missing permission flips the status, as the branches below
        // show.
        if(AppState.getLockscreenWallpaperStatus() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // From Lollipop the window itself draws the wallpaper, so the parent, window
                // background and status bar are made transparent to let it through.
                this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                this.getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                // A result other than 0 (PERMISSION_GRANTED) means the wallpaper is not read here,
                // so the status falls back to 0 and the stored image is used if it decodes.
                if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                    AppState.setLockscreenWallpaperStatus(0);
                    drawable = Drawable.createFromPath(AppState.getFonPath());
                    if (drawable != null) mParent.setBackgroundDrawable(drawable);
                } else {
                    drawable = WallpaperManager.getInstance(getActivity()).getDrawable();
                    mParent.setBackgroundDrawable(drawable);
                }
            }
        } else {
            //stored fon
            drawable = Drawable.createFromPath(AppState.getFonPath());
            // A null drawable, for a missing or undecodable file, leaves the layout's own
            // background.
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 images need READ_MEDIA_IMAGES; without it the status is
                    // switched to 1 but nothing is drawn now, so the status-1 path applies only
                    // from the next creation.
                    if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_MEDIA_IMAGES) != 0) {
                        AppState.setLockscreenWallpaperStatus(1);
                    } else {
                        mParent.setBackgroundDrawable(drawable);
                    }
                } else if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                    // Below Android 13 a missing READ_EXTERNAL_STORAGE switches to status 1 and,
                    // from Lollipop, shows the wallpaper right away.
                    AppState.setLockscreenWallpaperStatus(1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                                WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                        this.getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        this.getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                } else {
                    mParent.setBackgroundDrawable(drawable);
                }
            }
        }
        mLockView.setVisibility(View.INVISIBLE);
        // Each event first hides the swipe hints and chooses which drop targets to show, then
        // moves, drops or lifts the handle by action type. Returning true keeps the whole gesture
        // for this listener.
        mLockView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                swipeLeftIcon.setVisibility(View.INVISIBLE);
                swipeRightIcon.setVisibility(View.INVISIBLE);
                swipeLeftIcon.clearAnimation();
                swipeRightIcon.clearAnimation();

                Advertisement ad = null;
                if (advertisements != null && advertisements.size() > 0) {
                    // The pager index is also an index into advertisements, because setupAdPager
                    // gives the adapter that same list.
                    ad = advertisements.get(mViewPager.getCurrentItem());
                    if (ad == null) {
                        showActionIcons();
                    } else if (adView == null || adAvailable != 0) {
                        mTrashView.setVisibility(View.VISIBLE);
                        mCameraView.setVisibility(View.VISIBLE);
                        mStarView.setVisibility(View.VISIBLE);
                        mSemiCircle.setVisibility(View.VISIBLE);

                        mTrashView.setScaleX(1f);;
                        mCameraView.setScaleX(1f);;
                        mStarView.setScaleX(1f);;
                        mTrashView.setScaleY(1f);;
                        mCameraView.setScaleY(1f);;
                        mStarView.setScaleY(1f);;
                    } else {
                        showActionIcons();
                    }
                } else {
                    showActionIcons();
                }

                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setScaleX(1.5f);
                        view.setScaleY(1.5f);
                        mSemiCircle.setVisibility(View.VISIBLE);
                        // IntArgSize and IntArgCount bracket the drag with the current page index
                        // for bus subscribers, such as the pager adapter registered in
                        // setupAdPager.
                        EventBus.post(new IntArgSize(mViewPager.getCurrentItem()));
                        mLockView.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Targets are tested in this order and only the first one the handle
                        // overlaps acts, so a drop touching both camera and star opens the camera.
                        if (isOverlapping(view, mCameraView)) {
                            Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            // NO_HISTORY keeps the camera activity off the back stack once the
                            // user leaves it.
                            getActivity().startActivity(i);
                        } else if (isOverlapping(view, mStarView)) {
                            if (ad != null && adAvailable == 1) {
                                ad.setBookMarkStatus(1);
                                AppState.showBookmarkHint(getActivity());
                            }
                        } else if (isOverlapping(view, mTrashView)) {
                            if (ad != null && adAvailable == 1) {
                                // Type 0 and bookmark 0 are set on the ad, and setupAdPager then
                                // rebuilds the page list and adapter from the stored lists.
                                ad.setType(0);
                                ad.setBookMarkStatus(0);
                                AppState.showBlackListHint(getActivity());
                                setupAdPager();
                            }
                        } else if (isOverlapping(view, mBrowserView)) {
                            if (ad != null) {

                                new JumpClickListener(ad,getActivity()).onClick(mViewPager);
                            } else{
                                // On the placeholder page the browser icon opens the main app and
                                // closes this screen instead.
                                MainActivity.start(getActivity());
                                getActivity().finish();
                            }
                        } else if (isOverlapping(view, mUnlockView)) {
                            closeScreen();
                        }
                        // Whatever happened, the handle snaps back to its resting margins and the
                        // idle layout, with the hint pulse restarted.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        layoutParams.leftMargin = lockX;
                        layoutParams.topMargin = lockY;
                        mLockView.setLayoutParams(layoutParams);
                        swipeLeftIcon.setVisibility(View.VISIBLE);
                        swipeRightIcon.setVisibility(View.VISIBLE);
                        AlphaAnimation fadeInFadeOutAnim = new AlphaAnimation(0.15f, 0.3f);
                        fadeInFadeOutAnim.setRepeatCount(Animation.INFINITE);
                        fadeInFadeOutAnim.setDuration(2500);
                        fadeInFadeOutAnim.setStartOffset(0);
                        fadeInFadeOutAnim.setFillAfter(true);
                        fadeInFadeOutAnim.setInterpolator(new CycleInterpolator(1));
                        swipeLeftIcon.startAnimation(fadeInFadeOutAnim);
                        swipeRightIcon.startAnimation(fadeInFadeOutAnim);
                        resetIconScales();
                        EventBus.post(new IntArgCount(mViewPager.getCurrentItem()));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scaleIfOverlapping(ScreenFragment.this, view, mCameraView, false);
                        scaleIfOverlapping(ScreenFragment.this, view, mStarView, false);
                        scaleIfOverlapping(ScreenFragment.this, view, mTrashView, false);
                        scaleIfOverlapping(ScreenFragment.this, view, mBrowserView, false);
                        scaleIfOverlapping(ScreenFragment.this, view, mUnlockView, false);
                        int x = (int) motionEvent.getRawX();
                        int y = (int) motionEvent.getRawY();
                        // Radius is the vertical gap between the unlock and camera icons from the
                        // last layout pass; the anchor is the handle's resting position offset by
                        // half its width and two thirds of its height.
                        int radius = unlockLocation[1] - cameraLocation[1];
                        float dx = Math.abs(x - lockX - view.getWidth()/2);
                        float dy = Math.abs(y - lockY - view.getHeight()*2/3f);
                        // On the exact horizontal or vertical line through the anchor the finger
                        // position is used unclamped.
                        if (dx == 0 || dy == 0) {
                            //no need to re-position
                        } else {
                            double ang = Math.atan(dy / dx);
                            float dd = (dx * dx + dy * dy);
                            // When the finger is outside the circle, it is pulled back onto the
                            // rim along the same angle. Example: radius=300, lockX=500, lockY=1500,
                            // view 100x120, finger 400 right of and 300 above the centre. Then
                            // dd=250000 > 90000, cos=0.8 and sin=0.6, so x = 500+240+50 = 790 and
                            // y = 1500-180+60 = 1380.
                            if (dd > radius * radius) {
                                int lockX1;
                                int lockY1;
                                // The angle from atan of absolute values lies in the first
                                // quadrant, so the signs of the raw offsets decide which side of
                                // the anchor the rim point falls on.
                                if (Math.signum(x - lockX - view.getWidth()/2) > 0) {
                                    lockX1 = (int) (lockX + (radius*Math.cos(ang)) + view.getWidth()/2);
                                } else {
                                    lockX1 = (int)  (lockX - ((radius*Math.cos(ang) - view.getWidth()/2)));
                                }
                                if (Math.signum(y - lockY - view.getHeight()*2/3f) < 0) {
                                    lockY1 =  lockY - (int) (radius*Math.sin(ang)) + (view.getHeight()/2);
                                } else {
                                    lockY1 = lockY + (int) (radius*Math.sin(ang)) + (view.getHeight()/2);
                                }
                                x = lockX1;
                                y = lockY1;
                            }
                        }

                        // The handle may not go lower than one handle height below its resting
                        // top.
                        if (y > view.getHeight() + lockY) {
                            y = view.getHeight() + lockY;
                        }

                        // Left edge is half a width left of the finger and top one full width
                        // above it; with the traced 790 and 1380 and a width of 100 the margins
                        // become 740 and 1280.
                        layoutParams.leftMargin = x - view.getWidth() / 2;
                        layoutParams.topMargin = y - view.getWidth();
                        view.setLayoutParams(layoutParams);
                }
                return true;
            }
        });

        updateDateTime();
        setupAdPager();

        resetIconScales();
    }

    /**
     * Rebuilds the page list and adapter: the list returned for 1 first, then the one for 0, or a
     * single null placeholder when the second is null or empty. The pager opens at the first entry
     * after the first list: with 3 and 2 entries it shows index 3 of 5; with 3 and none it shows
     * the null at index 3. getAdToLockList(1) must not return null since its size is read.
     */
    public final void setupAdPager() {

        List<Advertisement> activeAds = Advertisement.getAdToLockList(1);
        List<Advertisement> savedAds = Advertisement.getAdToLockList(0);

        advertisements.clear();
        advertisements.addAll(activeAds);
        if (savedAds == null || savedAds.size() == 0) {
            advertisements.add(null);
        } else {
            advertisements.addAll(savedAds);
        }

        int currentItem = activeAds.size();
        ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(),  advertisements);
        // The adapter being replaced stops taking the drag events.
        if (mViewPager.getAdapter() != null) {
            EventBus.bus.unregister(mViewPager.getAdapter());
        }
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(currentItem);

        // Each call adds another listener without removing earlier ones, so after a trash drop
        // several listeners react to the same page change.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // A real ad is marked as shown, gets a gift or web icon by its bonus status and
                // hides the banner; the null placeholder gets the launcher icon, a visible banner
                // and adAvailable 0.
                if (advertisements.get(position) != null) {
                    advertisements.get(position).setShowStatus(1);
                    if (advertisements.get(position).getBonusStatus() == 1) {
                        mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_gift_white_36dp));
                    } else {
                        mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_web_white_36dp));
                    }
                    adView = getActivity().findViewById(R.id.adView);
                    adView.setEnabled(false);
                    adView.setVisibility(View.GONE);
                    adAvailable = 1;
                } else {
                    mBrowserView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                    adView = getActivity().findViewById(R.id.adView);
                    adView.setEnabled(true);
                    adView.setVisibility(View.VISIBLE);
                    adAvailable = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The opening page is evaluated here with the same rules as onPageSelected; the
        // placeholder branch also counts the showing under "LSGS" and requests a banner with
        // adListener attached.
        if (advertisements != null && advertisements.size() > currentItem && currentItem>= 0 && advertisements.get(currentItem) != null) {
            if (advertisements.get(currentItem).getBonusStatus() == 1) {
                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_gift_white_36dp));
            } else {
                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_web_white_36dp));
            }
            adAvailable = 1;
        } else {
            mBrowserView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            adAvailable = 0;
            SharedPreferences statePrefs = AppState.context.getSharedPreferences("app_state", 0);
            SharedPreferences.Editor stateEditor = statePrefs.edit();
            stateEditor.putInt("LSGS", statePrefs.getInt("LSGS", 0) + 1);
            stateEditor.apply();

            adView =  getActivity().findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setEnabled(true);
            adView.setVisibility(View.VISIBLE);
            adView.setAdListener(adListener);
            adView.loadAd(adRequest);
        }
    }

        /**
         * Ends the lock screen: records the drop time, counts a loaded banner once, releases the
         * banner and views, stops the clock and layout runnables, then runs the teardown callbacks
         * directly and finishes the activity.
         */
        public void closeScreen()
        {
            AppState.setDropTime(getActivity());
            if (AppState.getParam1() == 1) {
                AppState.incrementLsgl();
            }
            AppState.setParam1(0);
            if (adView != null) {
                adView.destroy();
                adView.removeAllViews();
                adView.setAdListener(null);
                adView = null;
            }
            mParent.removeAllViews();
            clockHandler.removeCallbacks(clockTicker);
            iconHandler.removeCallbacks(lockLayoutTask);

            this.onDestroyView();
            super.onDestroy();
            this.onDetach();
            getActivity().finish();
        }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted, so it runs after this callback returns; if positions are still below the
        // thresholds it keeps retrying. onResume posts it again after 800 ms.
        iconHandler.post(lockLayoutTask);

    }

    @Override
    public void onDestroy() {
        // Removes all three runnables so none fires after this point, destroys the banner, then
        // unregisters the adapter from the bus.
        clockHandler.removeCallbacks(clockTicker);
        iconHandler.removeCallbacks(lockLayoutTask);
        unlockHandler.removeCallbacks(unlockPositionChecker);
        if (adView != null) adView.destroy();
        EventBus.bus.unregister(mViewPager.getAdapter());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Same release steps as closeScreen, without the drop time or banner counting.
        clockHandler.removeCallbacks(clockTicker);
        iconHandler.removeCallbacks(lockLayoutTask);
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
            adView.setAdListener(null);
            adView = null;
        }
        mParent.removeAllViews();
        AppState.setParam1(0);
        this.onDestroyView();
        super.onDestroy();
        super.onDetach();
        getActivity().finish();
    }

    @Override
    public void onPause() {

        // Stopping the runnables here means the clock, layout and position checks run only between
        // onResume and onPause.
        clockHandler.removeCallbacks(clockTicker);
        iconHandler.removeCallbacks(lockLayoutTask);
        unlockHandler.removeCallbacks(unlockPositionChecker);
        // Refreshes the alarm row with the same rule as updateDateTime.
        String nextAlarm = Settings.System.getString(this.getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarm != null && !nextAlarm.endsWith( "00:00") && nextAlarm.length() != 0) {
            mAlarm.setText(nextAlarm);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        } else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        mLockView.setVisibility(View.INVISIBLE);
        // The banner is paused here and resumed in onResume.
        if(adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        clockHandler.post(clockTicker);

        // The page visible on return is marked as shown, the same as a page selected by swiping.
        if (advertisements != null && advertisements.size() > 0 && advertisements.get(mViewPager.getCurrentItem()) != null) advertisements.get(mViewPager.getCurrentItem()).setShowStatus(1);

        if(adView != null)  adView.resume();


        updateDateTime();

        //weather update
        long now = System.currentTimeMillis();
        // Seconds since the Unix epoch.
        long l = TimeUnit.MILLISECONDS.toSeconds(now);
        // Narrowed to int to match the int times returned by getWeatherTime.
        int nowSeconds = (int) l;
        weatherPools = WeatherPool.getWeatherNow(nowSeconds);
        int weatherPoolsize = weatherPools.size();

        int temp = 0;
        String conditions = "no";
        // With two or more entries only the first two are used. The temperature moves linearly
        // from the first to the second over a three-hour step: first 10°C at time t, second 16°C,
        // now t+5400 gives 6*5400/10800 = 3, so 13°C. Conditions come from whichever entry has the
        // larger time divided by now under integer division, the second on a tie.
        if (weatherPools.size() >= 2) {
            int poolCount = weatherPools.size();
            int object_name = weatherPools.get(0).getWeatherTime();
            int duration = object_name / nowSeconds;
            int one = weatherPools.get(0).getWeatherTemp() * duration;
            int elements = weatherPools.get(1).getWeatherTime();
            int duration1 = elements / nowSeconds;
            int two = weatherPools.get(1).getWeatherTemp() * duration1;
            int avg = (two + one) / 2;
            WeatherPool pool;
            if (weatherPools.get(0).getWeatherTime() / nowSeconds > weatherPools.get(1).getWeatherTime() / nowSeconds) {
                pool = weatherPools.get(0);
            } else {
                pool = weatherPools.get(1);
            }
            conditions = pool.getWeatherType();
            int getWeatherTime = weatherPools.get(0).getWeatherTime();
            int der = nowSeconds - getWeatherTime;
            int tempDifference = weatherPools.get(1).getWeatherTemp() - weatherPools.get(0).getWeatherTemp();
            int realTempDiff = tempDifference * der / (60*60*3);
            temp = weatherPools.get(0).getWeatherTemp() + realTempDiff;
        } else if (weatherPools.size() == 1) {
            temp = weatherPools.get(0).getWeatherTemp();
            conditions = weatherPools.get(0).getWeatherType();
        }

        // "no" remains only when the list was empty, which hides the weather block and its strip.
        if (!TextUtils.equals(conditions, "no")) {
            mWeather.setVisibility(View.VISIBLE);
            VerticalStrip.setVisibility(View.VISIBLE);

            String weather = Integer.toString(temp) + "°C";
            temperatuer.setText(weather);
            // The condition string is looked up as a drawable resource name in this package;
            // getIdentifier returns 0 when no such drawable exists.
            int drawableResourceId = getActivity().getResources().getIdentifier(conditions, "drawable", getActivity().getPackageName());
            weatherIcon.setImageResource(drawableResourceId);
        } else {
            mWeather.setVisibility(View.INVISIBLE);
            VerticalStrip.setVisibility(View.INVISIBLE);
            //weather unknown
        }

        //city
        Parameters params = Parameters.getFromDB();
        // A true setting blanks the city label; otherwise the name stored in Parameters is shown.
        if (AppState.getLockscreenCity()) {
            cityName.setText("");
        } else {
            cityName.setText(params.getWeatherCity());
        }

        // Lays the handle out again 800 ms after each resume.
        iconHandler.postDelayed(lockLayoutTask, 800);

        // Counts a banner load that happened while away, once, the same way closeScreen does.
        if (AppState.getParam1() == 1) {
            AppState.incrementLsgl();
            AppState.setParam1(0);
        }

        mLockView.setVisibility(View.INVISIBLE);
        super.onResume();


    }

    @Override
    public void onStop() {
        // Same three removals as onPause.
        clockHandler.removeCallbacks(clockTicker);
        iconHandler.removeCallbacks(lockLayoutTask);
        unlockHandler.removeCallbacks(unlockPositionChecker);
        super.onStop();
    }


}
