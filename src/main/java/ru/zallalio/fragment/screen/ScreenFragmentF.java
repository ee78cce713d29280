/*
 * Runs a lock screen that shows the time, date, next alarm, weather and a horizontal pager of
 * advertisements, and acts when the user drags a central lock icon onto one of several target
 * icons. onViewCreated and onResume post layoutTask, which waits until the views have been
 * measured, anchors the lock icon and two pulsing swipe hints, and starts unlockCheckTask to redo
 * the layout when the unlock view moves. The touch listener set in onActivityCreated keeps the
 * dragged icon inside a circle and, on release, runs the action of the first target it overlaps.
 * loadAds rebuilds the pager and sets adSelected, which the star and trash actions check. The
 * lifecycle callbacks stop the three handlers' repeating tasks.
 */
package ru.zallalio.fragment.screen;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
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

import app.ui.pager.ImagePagerAdapter;
import app.ads.click.JumpClickListener;
import app.model.value.IntArgCount;
import app.model.value.IntArgSize;
import app.ui.fragment.BaseToolbarFragment;
import app.util.AppState;
import app.util.DateFormats;
import app.core.util.EventBus;

import butterknife.BindView;

import app.util.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;

public class ScreenFragmentF extends BaseToolbarFragment {
    @BindView(R.id.parent)
    public RelativeLayout mParent;
    @BindView(R.id.iv_trash)
    public View mTrashView;
    @BindView(R.id.iv_camera)
    public View mCameraView;
    @BindView(R.id.iv_star)
    public View mStarView;
    @BindView(R.id.iv_semicircle)
    public View mSemiCircle;
    @BindView(R.id.iv_lock)
    public View mLockView;
    @BindView(R.id.iv_unlock)
    public View mUnlockView;
    @BindView(R.id.iv_browser)
    public ImageView mBrowserView;
    @BindView(R.id.tv_time)
    public TextView mTime;
    @BindView(R.id.tv_date)
    public TextView mDate;
    @BindView(R.id.iv_alarm_icon)
    public View mAlarmIcon;
    @BindView(R.id.tv_alarm)
    public TextView mAlarm;
    @BindView(R.id.swipeLeft)
    public ImageView swipeLeftIcon;
    @BindView(R.id.swipeRight)
    public ImageView swipeRightIcon;
    /**
     * Resting left and top margins of the lock icon inside mParent, set by layoutTask; the drag
     * code also uses them as the centre of the circle the icon is held in.
     */
    public int lockX;
    public int lockY;
    /**
     * 1 while the current pager page holds an ad and 0 on the null placeholder page; the star and
     * trash drops act only when it is 1.
     */
    public int adSelected = 1;
    /**
     * Filled by getLocationOnScreen in layoutTask and null until its first run; ACTION_MOVE reads
     * both arrays to get the drag radius.
     */
    public int[] cameraLocation;
    public int[] unlockLocation;
    public int[] unlockLocationNow;
    public List<WeatherPool> weatherPools = new ArrayList<>();
    /**
     * Screen y of the unlock view at the last layout, which unlockCheckTask compares with the
     * current position.
     */
    public int unlockY;
    public Handler unlockHandler = new Handler();
    /**
     * Polls every 2000 ms: if the unlock view's screen y differs from unlockY, it posts layoutTask
     * after 200 ms, and layoutTask records the new y and starts the poll again; otherwise it
     * reposts itself.
     */
    public Runnable unlockCheckTask = new Runnable() {
        @Override
        public void run() {
            unlockLocationNow = new int[2];
            mUnlockView.getLocationOnScreen(unlockLocationNow);

            if (unlockY != unlockLocationNow[1]) {
                layoutHandler.postDelayed(layoutTask, 200);
            } else {
                unlockHandler.postDelayed(this, 2000);
            }
        }
    };
    @BindView(R.id.iv_weather)
    public ImageView weatherIcon;
    @BindView(R.id.tv_cityName)
    public TextView cityName;
    @BindView(R.id.tv_temp)
    public TextView temperatuer;
    @BindView(R.id.weather_open)
    public RelativeLayout mWeather;
    @BindView(R.id.vertical_strip)
    public View VerticalStrip;
    @BindView(R.id.pager)
    public ViewPager mViewPager;
    public Handler layoutHandler = new Handler();
    /**
     * Positions are zero before the first measure, so this task hides the lock and swipe icons,
     * computes the anchor, and shows and animates them only once the anchor passes the check
     * below.
     */
    public Runnable layoutTask = new Runnable() {
        @Override
        public void run() {
            cameraLocation = new int[2];
            unlockLocation = new int[2];
            mCameraView.getLocationOnScreen(cameraLocation);
            mUnlockView.getLocationOnScreen(unlockLocation);
            mLockView.setVisibility(View.INVISIBLE);
            swipeLeftIcon.setVisibility(View.INVISIBLE);
            swipeRightIcon.setVisibility(View.INVISIBLE);
            // The lock is placed at the camera view's screen x, so it lines up horizontally with
            // the camera target.
            lockX = cameraLocation[0];
            lockY = unlockLocation[1] - mUnlockView.getHeight() * 3 / 4;
            // The drag enlarges the icon to 1.5 on ACTION_DOWN, so its scale is set back to 1
            // here.
            mLockView.setScaleX(1);
            mLockView.setScaleY(1);
            unlockY = unlockLocation[1];
            unlockHandler.postDelayed(unlockCheckTask, 2000);

            RelativeLayout.LayoutParams unlockparams = (RelativeLayout.LayoutParams) mUnlockView.getLayoutParams();

            // Gives the top offset of a view with the unlock view's height that sits bottomMargin
            // above the parent's bottom. Example: parent 1800, margin 100, height 150 gives 1550.
            lockY = mParent.getMeasuredHeight() - unlockparams.bottomMargin - mUnlockView.getHeight();

            RelativeLayout.LayoutParams paramsLock = (RelativeLayout.LayoutParams) mLockView.getLayoutParams();
            paramsLock.leftMargin = lockX;
            paramsLock.topMargin = lockY;
            mLockView.setLayoutParams(paramsLock);

            // Retry until the layout has been measured to usable positions
            if (lockX >= 80 && lockY >= 200) {
                // The swipe hints sit level with the lock, one unlock-view width to its left and
                // to its right.
                paramsLock = (RelativeLayout.LayoutParams) swipeLeftIcon.getLayoutParams();
                paramsLock.leftMargin = lockX - mUnlockView.getWidth();
                paramsLock.topMargin = lockY;
                swipeLeftIcon.setLayoutParams(paramsLock);

                paramsLock = (RelativeLayout.LayoutParams) swipeRightIcon.getLayoutParams();
                paramsLock.leftMargin = lockX + mUnlockView.getWidth();
                paramsLock.topMargin = lockY;
                swipeRightIcon.setLayoutParams(paramsLock);

                // The lock fades in over 1000 ms, and fillAfter keeps it at full opacity
                // afterwards.
                AlphaAnimation alphaAnimationLock = new AlphaAnimation(0.0f, 1.00f);
                alphaAnimationLock.setDuration(1000);
                alphaAnimationLock.setStartOffset(0);
                alphaAnimationLock.setFillAfter(true);
                mLockView.startAnimation(alphaAnimationLock);
                mLockView.setVisibility(View.VISIBLE);
                swipeLeftIcon.setVisibility(View.VISIBLE);
                swipeRightIcon.setVisibility(View.VISIBLE);
                // Alpha is 0.15 + 0.15 × sin(2πt) under CycleInterpolator(1f), so each 2500 ms
                // cycle rises to 0.30, falls to 0.0 and returns. The cycle repeats forever, and
                // both hints share one animation object, so they pulse in step.
                AlphaAnimation alphaAnimationSwipe = new AlphaAnimation(0.15f, 0.30f);
                alphaAnimationSwipe.setRepeatCount(Animation.INFINITE);
                alphaAnimationSwipe.setDuration(2500);
                alphaAnimationSwipe.setStartOffset(0);
                alphaAnimationSwipe.setFillAfter(true);
                alphaAnimationSwipe.setInterpolator(new CycleInterpolator(1f));
                swipeLeftIcon.startAnimation(alphaAnimationSwipe);
                swipeRightIcon.startAnimation(alphaAnimationSwipe);
            } else layoutHandler.postDelayed(this, 200);
        }
    };

    public List<Advertisement> ads = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fr_screen_f;
    }

    /**
     * Refreshes only the time text, every 3000 ms; the date and alarm are refreshed by
     * updateClockAndDate. onResume posts this task, and onPause, onStop, onDestroy and onDetach
     * remove it.
     */
    public Handler clockHandler = new Handler();
    public Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            String time = DateFormats.format2(DateTime.now().toDate(), getString(R.string.lock_screen_time_pattern));
            mTime.setText(time);
            clockHandler.postDelayed(this, 3000);
        }
    };

    /**
     * Picks the background. Status 1 shows the system wallpaper: on Lollipop and later through a
     * transparent window with FLAG_SHOW_WALLPAPER, and below that through WallpaperManager if
     * storage can be read, otherwise by switching to status 0 and the stored image. Any other
     * status uses the image at AppState.getFonPath(). If that image cannot be read for lack of
     * permission, status becomes 1, so the system wallpaper is used next time. If the image fails
     * to decode, no background is set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (AppState.getLockscreenWallpaperStatus() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                if(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    mParent.setBackgroundDrawable(wallpaperDrawable);
                } else {
                    AppState.setLockscreenWallpaperStatus(0);
                    Drawable wallpaperDrawable = Drawable.createFromPath(AppState.getFonPath());
                    if (wallpaperDrawable != null) {
                        mParent.setBackgroundDrawable(wallpaperDrawable);
                    }
                }
            }
        } else {
            Drawable wallpaperDrawable = Drawable.createFromPath(AppState.getFonPath());

            if(wallpaperDrawable != null) {

                // From Tiramisu on, reading images needs READ_MEDIA_IMAGES; before that,
                // READ_EXTERNAL_STORAGE is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(wallpaperDrawable);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(wallpaperDrawable);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);

                        // Below Tiramisu the transparent system-wallpaper window is also applied
                        // right away on Lollipop and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                    }
                }
            }
        }

        // The lock stays hidden until layoutTask fades it in.
        mLockView.setVisibility(View.INVISIBLE);
        // On every touch event the swipe hints are hidden, and the ad under the current pager page
        // is fetched again. When the list is empty or that page is the null placeholder, camera
        // mode is shown.
        mLockView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                swipeLeftIcon.setVisibility(View.INVISIBLE);
                swipeRightIcon.setVisibility(View.INVISIBLE);
                swipeLeftIcon.clearAnimation();
                swipeRightIcon.clearAnimation();
                Advertisement ad = null;
                if (ads != null && ads.size() > 0) {
                    ad = ads.get(mViewPager.getCurrentItem());
                    if(ad == null) showCameraMode();
                }else showCameraMode();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

                switch (event.getAction()) {
                    // Enlarges the icon, shows the semicircle and posts an IntArgSize event
                    // carrying the current page index.
                    case MotionEvent.ACTION_DOWN:
                        view.setScaleX(1.5f);
                        view.setScaleY(1.5f);
                        mSemiCircle.setVisibility(View.VISIBLE);
                        EventBus.post(new IntArgSize(mViewPager.getCurrentItem()));
                        mLockView.setVisibility(View.INVISIBLE);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Each target grows to 1.5 while the icon overlaps it and returns to 1
                        // otherwise; reduce is false, so visibility is left alone.
                        updateIconScale(ScreenFragmentF.this, view, mCameraView, false);
                        updateIconScale(ScreenFragmentF.this, view, mStarView, false);
                        updateIconScale(ScreenFragmentF.this, view, mTrashView, false);
                        updateIconScale(ScreenFragmentF.this, view, mBrowserView, false);
                        updateIconScale(ScreenFragmentF.this, view, mUnlockView, false);
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();

                        int clampedX = 0;
                        int clampedY = 0;

                        // Vertical screen distance from the camera view to the unlock view.
                        // Example: unlock at y 1600 and camera at y 1300 give 300. It depends on
                        // layoutTask having filled both arrays.
                        int radius = unlockLocation[1] - cameraLocation[1];

                        // The offset is measured from the anchor point: lockX plus half the icon's
                        // width, and lockY plus two thirds of its height.
                        float dx =  Math.abs( x - lockX - view.getWidth() / 2);
                        float dy = Math.abs( y - lockY - view.getHeight() * 2 / 3.0f);

                        // Outside the radius the lock icon is pulled back onto the circle
                        if(dx != 0 && dy != 0) {
                            // atan(dy / dx) gives a first-quadrant angle, and the signum checks
                            // restore the side. Example: radius 300, dx 300, dy 400 lies 500 away, so it
                            // is pulled to 180, 240 (cos 0.6, sin 0.8). A point exactly on either
                            // axis has dx or dy of 0 and is not clamped.
                            double angle = Math.atan(dy / dx);
                            if ((dy * dy + dx * dx) > (radius * radius)) {
                                if(Math.signum(x - lockX - view.getWidth() / 2) > 0){
                                    clampedX =  (int)(lockX + radius * Math.cos(angle) + view.getWidth() / 2);
                                }else {
                                    clampedX =  (int)(lockX - (radius * Math.cos(angle) - view.getWidth() / 2));
                                }
                                if(Math.signum(y - lockY - view.getHeight() * 2 / 3.0f) < 0){
                                    clampedY =  lockY - (int) (radius * Math.sin(angle)) + view.getHeight() / 2;
                                }else {
                                    clampedY =  lockY + (int) (radius * Math.sin(angle)) + view.getHeight() / 2;
                                }

                                x = clampedX;
                                y = clampedY;
                            }
                        }

                        // The icon cannot go below lockY plus its height. Example: lockY 1550 and
                        // height 150 cap y at 1700. The left margin centres the icon on x, and the
                        // top margin puts it one icon width above y.
                        if (y > lockY + view.getHeight() ) y =  lockY + view.getHeight();
                        params.leftMargin = x - view.getWidth() / 2;
                        params.topMargin = y - view.getWidth();
                        view.setLayoutParams(params);
                        break;

                    // Only the first overlapping target is used, checked in the order camera,
                    // star, trash, browser, unlock. Camera opens the still-image camera with
                    // NO_HISTORY. Star bookmarks the ad. Trash sets the ad's type and bookmark
                    // status to 0 and reloads the pager. Browser runs JumpClickListener for an ad,
                    // or opens MainActivity and finishes when there is none. Unlock calls
                    // exitLockScreen.
                    case MotionEvent.ACTION_UP:
                        if (isOverlapping(view, mCameraView)) {
                            Intent intentCamera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                            intentCamera.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            getActivity().startActivity(intentCamera);
                        } else if (isOverlapping(view, mStarView)) {
                            if(ad != null && adSelected == 1) {
                                ad.setBookMarkStatus(1);
                                AppState.showBookmarkHint(getActivity());
                            }
                        } else if (isOverlapping(view, mTrashView)) {
                            if(ad != null && adSelected == 1) {
                                ad.setType(0);
                                ad.setBookMarkStatus(0);
                                AppState.showBlackListHint(getActivity());
                                loadAds();
                            }
                        } else if (isOverlapping(view, mBrowserView)) {
                            if(ad != null){
                                new JumpClickListener(ad, getActivity()).onClick(mViewPager);
                            } else {
                                MainActivity.start(getActivity());
                                getActivity().finish();
                            }
                        } else if (isOverlapping(view, mUnlockView)) {
                            exitLockScreen();
                        }

                        // After any release the icon goes back to its resting margins at scale 1,
                        // the swipe pulse restarts, the targets are reset and an IntArgCount event
                        // with the current page index is posted.
                        view.setScaleX(1);
                        view.setScaleY(1);

                        params.leftMargin = lockX;
                        params.topMargin = lockY;

                        mLockView.setLayoutParams(params);

                        swipeLeftIcon.setVisibility(View.VISIBLE);
                        swipeRightIcon.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.15f, 0.30f);
                        alphaAnimation2.setRepeatCount(Animation.INFINITE);
                        alphaAnimation2.setDuration(2500);
                        alphaAnimation2.setStartOffset(0);
                        alphaAnimation2.setFillAfter(true);
                        alphaAnimation2.setInterpolator(new CycleInterpolator(1f));
                        swipeLeftIcon.startAnimation(alphaAnimation2);
                        swipeRightIcon.startAnimation(alphaAnimation2);
                        resetIcons();
                        EventBus.post(new IntArgCount(mViewPager.getCurrentItem()));
                        break;
                }

                return true;
            }
        });

        updateClockAndDate();
        loadAds();
        resetIcons();
    }

    /**
     * Compares the bottom-right corners of both views in screen coordinates. Example: with a drag
     * width of 100 and corners at (500,1600) and (560,1680), the distance is 100. That counts as
     * overlap with a visible target (100 < 120) but not with a hidden one (100 < 100 is false).
     */
    public final boolean isOverlapping(View dragView, View dropView) {
        int dragPos[] = new int[2];
        dragView.getLocationOnScreen(dragPos);
        dragPos[0] = dragPos[0] + dragView.getWidth();
        dragPos[1] = dragPos[1] + dragView.getHeight();

        int dropPos[] = new int[2];
        dropView.getLocationOnScreen(dropPos);
        dropPos[0] = dropPos[0] + dropView.getWidth();
        dropPos[1] = dropPos[1] + dropView.getHeight();

        double distanceOfDrag = Math.hypot(Math.abs(dragPos[0] - dropPos[0]), Math.abs(dragPos[1] - dropPos[1]));

        if (dropView.getVisibility() == View.VISIBLE) {
            return distanceOfDrag < dragView.getWidth() * 1.2f;
        } else {
            return distanceOfDrag < dragView.getWidth();
        }
    }

    /**
     * Scales the target to 1.5 while the dragged view overlaps it and to 1 otherwise; when reduce
     * is true it also shows or hides the target. Every call in this file passes false.
     */
    public static void updateIconScale(ScreenFragmentF fragment, View dragView, View dropView, boolean reduce) {
        if (fragment.isOverlapping(dragView, dropView)) {
            if (reduce) dropView.setVisibility(View.VISIBLE);
            dropView.setScaleX(1.5f);
            dropView.setScaleY(1.5f);
        } else {
            if (reduce) dropView.setVisibility(View.INVISIBLE);
            dropView.setScaleX(1);
            dropView.setScaleY(1);
        }
    }

    public final void updateClockAndDate() {

        DateTime now = DateTime.now();

        String time = DateFormats.format2(now.toDate(), getString(R.string.lock_screen_time_pattern));

        // Joda's day of week runs from Monday as 1 to Sunday as 7, so it is lowered by one to
        // index R.array.days. The month entry from R.array.months is used as a format pattern with
        // the day of the month as its argument.
        String date = QueryBuilder.chain(QueryBuilder.append(new StringBuilder(),
                getResources().getStringArray(R.array.days)[now.getDayOfWeek() - 1], ", "))
                .append(String.format(getResources().getStringArray(R.array.months)[now.getMonthOfYear() - 1],
                        now.getDayOfMonth()))
                .toString();

        String alarm = Settings.System.getString(getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        // The alarm row is hidden when the setting is null, empty or ends with "00:00"; otherwise
        // it shows the setting's text.
        if (alarm != null && !alarm.endsWith("00:00") && alarm.length() != 0) {
            mAlarm.setText(alarm);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        } else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        mTime.setText(time);
        mDate.setText(date);
    }

    /**
     * Restores the idle state between drags: trash, camera, star and semicircle hidden, browser
     * and unlock shown, and every target at scale 1.
     */
    public void resetIcons() {
        mTrashView.setVisibility(View.INVISIBLE);
        mCameraView.setVisibility(View.INVISIBLE);
        mStarView.setVisibility(View.INVISIBLE);
        mSemiCircle.setVisibility(View.INVISIBLE);

        mTrashView.setScaleX(1);
        mCameraView.setScaleX(1);
        mStarView.setScaleX(1);

        mTrashView.setScaleY(1);
        mCameraView.setScaleY(1);
        mStarView.setScaleY(1);

        mBrowserView.setVisibility(View.VISIBLE);
        mUnlockView.setVisibility(View.VISIBLE);
        mBrowserView.setScaleX(1);
        mUnlockView.setScaleX(1);

        mBrowserView.setScaleY(1);
        mUnlockView.setScaleY(1);
    }

    /**
     * Records the drop time through AppState, clears the views and removes the clock and layout
     * callbacks. It then calls onDestroyView, the superclass onDestroy and this class's onDetach
     * directly before finishing the activity. That onDetach also sets the lock-screen-active flag
     * to 0 and calls finish itself.
     */
    public void exitLockScreen() {
        AppState.setDropTime(getActivity());
        mParent.removeAllViews();
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        onDestroyView();
        super.onDestroy();
        onDetach();
        getActivity().finish();
    }

    /**
     * Builds the page list as the getAdToLockList(1) ads followed by the getAdToLockList(0) ads,
     * or followed by a single null placeholder when the second list is empty. Example: two ads
     * from the first list and none from the second give [a, b, null]; the pager opens at index 2,
     * the placeholder.
     */
    public final void loadAds() {

        List<Advertisement> iconAdsList = Advertisement.getAdToLockList(1);
        List<Advertisement> imageAdsList = Advertisement.getAdToLockList(0);

        ads.clear();
        ads.addAll(iconAdsList);

        if (imageAdsList == null || imageAdsList.size() == 0) {
            ads.add(null);
        } else {
            ads.addAll(imageAdsList);
        }

        // The pager opens at the first entry after the getAdToLockList(1) ads.
        int offset = iconAdsList.size();

        // The adapter being replaced stops taking the drag events.
        if (mViewPager.getAdapter() != null) {
            EventBus.bus.unregister(mViewPager.getAdapter());
        }
        mViewPager.setAdapter(new ImagePagerAdapter(getActivity(), ads));
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(offset);
        // On each page change a real ad is marked shown, and the browser icon shows cash or
        // account art according to its bonus status. The placeholder page shows the launcher icon
        // and sets adSelected to 0.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (ads.get(position) != null) {
                    ads.get(position).setShowStatus(1);
                    if (ads.get(position).getBonusStatus() == 1) {
                        mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cash_white));
                    } else {
                        mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_multiple_white));
                    }
                    adSelected = 1;
                } else {
                    mBrowserView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                    adSelected = 0;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // setCurrentItem runs before the listener is added, so the listener does not handle the
        // opening page; this block sets the icon and adSelected for it. When the opening page is
        // the placeholder, AppState.incrementLsfs is also called.
        if (ads != null && ads.size() > offset && offset >= 0 && ads.get(offset) != null) {
            if (ads.get(offset).getBonusStatus() == 1) {
                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cash_white));
            } else {
                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_multiple_white));
            }
            adSelected = 1;
        } else {
            mBrowserView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            adSelected = 0;
            AppState.incrementLsfs();
        }
    }

    /**
     * Offers only the camera target: trash and star become GONE, so they take no layout space, and
     * the camera and semicircle are shown at scale 1.
     */
    public void showCameraMode() {
        mTrashView.setVisibility(View.GONE);
        mCameraView.setVisibility(View.VISIBLE);
        mStarView.setVisibility(View.GONE);
        mSemiCircle.setVisibility(View.VISIBLE);
        mTrashView.setScaleX(1);
        mCameraView.setScaleX(1);
        mStarView.setScaleX(1);

        mTrashView.setScaleY(1);
        mCameraView.setScaleY(1);
        mStarView.setScaleY(1);
    }

    /**
     * Removes the clock and layout callbacks, clears the views and sets the lock-screen-active
     * flag to 0. It then calls the destroy callbacks and finishes the host activity.
     */
    @Override
    public void onDetach() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        mParent.removeAllViews();
        AppState.setLockScreenActive(0);
        onDestroyView();
        super.onDestroy();
        super.onDetach();
        getActivity().finish();
    }

    /**
     * Stops all three repeating tasks and unregisters the current pager adapter from the event
     * bus.
     */
    @Override
    public void onDestroy() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        unlockHandler.removeCallbacks(unlockCheckTask);
        EventBus.bus.unregister(mViewPager.getAdapter());
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted right away; layoutTask keeps retrying every 200 ms until the measured positions
        // pass its check.
        layoutHandler.post(layoutTask);
    }

    @Override
    public void onStop() {
        // All three repeating tasks are removed so that none runs while the fragment is stopped.
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        unlockHandler.removeCallbacks(unlockCheckTask);
        super.onStop();
    }

    /**
     * Stops the repeating tasks, refreshes the alarm row by the same rule as updateClockAndDate
     * and hides the lock, so it fades in again after onResume.
     */
    @Override
    public void onPause() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        unlockHandler.removeCallbacks(unlockCheckTask);

        String next = Settings.System.getString(getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);

        if(next != null && !next.endsWith("00:00") && next.length() != 0) {
            mAlarm.setText(next);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        }else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        mLockView.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts the clock refresh, marks the ad on the current page as shown and refreshes the
        // date and alarm.
        clockHandler.post(clockTask);

        if (ads != null && ads.size() > 0 && ads.get(mViewPager.getCurrentItem()) != null) {
            ads.get(mViewPager.getCurrentItem()).setShowStatus(1);
        }
        updateClockAndDate();
        // The current time in seconds, truncated to int, is the value compared with the weather
        // times.
        long time = System.currentTimeMillis();
        int dayTime = (int) (time / 1000);
        int temp = 0;
        String icon = "no";
        weatherPools = WeatherPool.getWeatherNow(dayTime);
        if (weatherPools.size() >= 2){
            int tmp = 0;
            tmp = ((weatherPools.get(0).getWeatherTime() / dayTime) * (weatherPools.get(0).getWeatherTemp()));
            tmp += ((weatherPools.get(1).getWeatherTime() / dayTime) * (weatherPools.get(1).getWeatherTemp()));
            temp = (tmp / 2);
            // The weather icon comes from whichever of the first two entries has the larger
            // QueryBuilder.weight at the current time.
            if ( QueryBuilder.weight(weatherPools.get(0), dayTime) > QueryBuilder.weight(weatherPools.get(1), dayTime) ) icon = weatherPools.get(0).getWeatherType();
            else icon = weatherPools.get(1).getWeatherType();
            // Interpolate the temperature between the two forecast points (3 hours apart)
            int differenceTime = dayTime - weatherPools.get(0).getWeatherTime();
            // Example: 10° at the first point, 16° at the second, and 5400 s past the first gives
            // 6 × 5400 / 10800 = 3, so 13°. Integer division truncates toward zero.
            int differenceTemp = (weatherPools.get(1).getWeatherTemp() - weatherPools.get(0).getWeatherTemp()) * differenceTime / 10800;
            temp = weatherPools.get(0).getWeatherTemp() + differenceTemp;
        }
        else if (weatherPools.size() == 1) {
            temp = weatherPools.get(0).getWeatherTemp();
            icon = weatherPools.get(0).getWeatherType();
        }

        if(!TextUtils.equals(icon, "no")) {
            mWeather.setVisibility(View.VISIBLE);
            VerticalStrip.setVisibility(View.VISIBLE);
            String tp = Integer.toString(temp);
            String degText = "\u00B0C";
            String string = QueryBuilder.concat(tp, degText);
            temperatuer.setText(string);
            // The icon name is looked up as a drawable in the app's package; getIdentifier returns
            // 0 when nothing matches.
            int id = getActivity().getResources().getIdentifier(icon, "drawable", getActivity().getPackageName());
            weatherIcon.setImageResource(id);
        } else {
            mWeather.setVisibility(View.INVISIBLE);
            VerticalStrip.setVisibility(View.INVISIBLE);
        }

        Parameters params = Parameters.getFromDB();
        // The city name is blank when AppState.getLockscreenCity() is true, and otherwise comes
        // from the stored parameters.
        if(AppState.getLockscreenCity()) cityName.setText("");
        else cityName.setText(params.getWeatherCity());

        // The layout is redone 800 ms after resume, and the lock stays hidden until that run fades
        // it in.
        layoutHandler.postDelayed(layoutTask, 800);
        mLockView.setVisibility(View.INVISIBLE);

        super.onResume();
    }
}
