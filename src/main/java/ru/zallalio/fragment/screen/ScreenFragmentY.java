/*
 * Runs a lock screen that shows the clock, date, next alarm, weather and a pager of ads, and lets
 * the user drag a lock icon onto camera, star, trash, browser or unlock targets to trigger an
 * action. onViewCreated and onResume post layoutTask, which retries until the camera and unlock
 * views have real screen positions, then pins the lock icon and its pulsing swipe hints;
 * unlockCheckTask then polls and re-runs the layout if the unlock view moves. The touch listener
 * installed in onActivityCreated reads lockX, lockY, unlockPos and cameraScreenPos written by
 * layoutTask, so dragging depends on that task having completed at least once. loadAds builds
 * adList and the pager, and adMode records whether the current page is an ad (1) or the banner
 * placeholder (0).
 */
package ru.zallalio.fragment.screen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import app.util.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;

public class ScreenFragmentY extends BaseToolbarFragment {

    @BindView(R.id.iv_star) public View mStarView;
    @BindView(R.id.iv_trash) public View mTrashView;
    @BindView(R.id.iv_browser) public ImageView mBrowserView;
    @BindView(R.id.iv_camera) public View mCameraView;
    @BindView(R.id.iv_semicircle) public View mSemiCircle;
    @BindView(R.id.iv_unlock) public View mUnlockView;
    @BindView(R.id.iv_lock) public View mLockView;
    @BindView(R.id.swipeLeft) public ImageView swipeLeftIcon;
    @BindView(R.id.swipeRight) public ImageView swipeRightIcon;
    @BindView(R.id.pager) public ViewPager mViewPager;
    @BindView(R.id.parent) public RelativeLayout mParent;
    @BindView(R.id.tv_date) public TextView mDate;
    @BindView(R.id.tv_time) public TextView mTime;
    @BindView(R.id.tv_alarm) public TextView mAlarm;
    @BindView(R.id.iv_alarm_icon) public View mAlarmIcon;
    @BindView(R.id.weather_open) public RelativeLayout mWeather;
    @BindView(R.id.tv_cityName) public TextView cityName;
    @BindView(R.id.tv_temp) public TextView temperatuer;
    @BindView(R.id.iv_weather) public ImageView weatherIcon;
    @BindView(R.id.vertical_strip) public View VerticalStrip;

    /**
     * Resting left and top margins of the lock icon, set by layoutTask and restored on every
     * ACTION_UP; they are also the centre from which ACTION_MOVE measures the drag offset.
     */
    public int lockX, lockY;
    /**
     * cameraScreenPos and unlockPos are written by layoutTask, and the vertical gap between them
     * is the drag radius in ACTION_MOVE; unlockScreenPos is scratch space for unlockCheckTask.
     */
    public int[] unlockScreenPos, cameraScreenPos, unlockPos;
    public Parameters parameters;
    public BannerAdView bannerAd = null;
    public int adMode=1;//1 - box, 0 - banner
    public List<WeatherPool> weatherPool = new ArrayList<>();
    /**
     * Screen top of the unlock view as recorded by layoutTask; unlockCheckTask compares the live
     * position against it.
     */
    public int unlockTopY;
    public Handler unlockCheckHandler = new Handler();
    /**
     * Every 2 s, checks whether the unlock view has moved on screen; if it has, it schedules
     * layoutTask and stops polling, since layoutTask re-posts this task itself.
     */
    public Runnable unlockCheckTask = new Runnable() {
        @Override
        public void run() {
            unlockScreenPos = new int[2];
            mUnlockView.getLocationOnScreen(unlockScreenPos);
            if (unlockTopY!=unlockScreenPos[1]){
                layoutHandler.postDelayed(layoutTask, 200);
            }
            else{
                unlockCheckHandler.postDelayed(unlockCheckTask, 2000);
            }
        }
    };

    public Handler layoutHandler = new Handler();
    /**
     * Computes the lock icon's resting position from the laid-out camera and unlock views, then
     * shows the lock and the swipe hints; it reschedules itself every 200 ms until the positions
     * look laid out.
     */
    public Runnable layoutTask = new Runnable() {
        @Override
        public void run() {
            cameraScreenPos = new int[2];
            unlockPos = new int[2];
            mCameraView.getLocationOnScreen(cameraScreenPos);
            mUnlockView.getLocationOnScreen(unlockPos);

            // Lock and hints stay hidden while positions are unsettled and become visible only in
            // the success branch below.
            mLockView.setVisibility(View.INVISIBLE);
            swipeLeftIcon.setVisibility(View.INVISIBLE);
            swipeRightIcon.setVisibility(View.INVISIBLE);

            lockX = cameraScreenPos[0];
            lockY = unlockPos[1]-mUnlockView.getHeight()*3/4;

            mLockView.setScaleX(1);
            mLockView.setScaleY(1);

            unlockTopY =  unlockPos[1];

            // Posted on every run, including retries, so the position watch starts as soon as a
            // layout attempt has been made.
            unlockCheckHandler.postDelayed(unlockCheckTask, 2000);

            RelativeLayout.LayoutParams unlockLayoutParams = (RelativeLayout.LayoutParams)mUnlockView.getLayoutParams();

            // Places the lock's top at the same distance from the parent's bottom as the unlock
            // view's top: for example, parent height 1920, bottom margin 100 and unlock height 150
            // give lockY = 1920 - 250 = 1670.
            int heightShiftY = unlockLayoutParams.bottomMargin +
                    mUnlockView.getHeight();
            lockY = mParent.getMeasuredHeight()-heightShiftY;
            RelativeLayout.LayoutParams lockLayoutParams = (RelativeLayout.LayoutParams)mLockView.getLayoutParams();

            lockLayoutParams.leftMargin = lockX;
            lockLayoutParams.topMargin = lockY;
            mLockView.setLayoutParams(lockLayoutParams);

            // Both coordinates must pass their thresholds together; a zero position, as reported
            // before layout, fails them.
            if (lockX<80 || lockY<200){
                //цикл пока не рассчитается расположение
                layoutHandler.postDelayed(layoutTask, 200);
            }
            else{
                RelativeLayout.LayoutParams swipeLeftParams = (RelativeLayout.LayoutParams)swipeLeftIcon.getLayoutParams();
                // The hints sit one unlock-view width to the left and right of the lock, on the
                // same top line.
                swipeLeftParams.leftMargin = lockX - mUnlockView.getWidth();
                swipeLeftParams.topMargin = lockY;
                swipeLeftIcon.setLayoutParams(swipeLeftParams);

                RelativeLayout.LayoutParams swipeRightParams = (RelativeLayout.LayoutParams)swipeRightIcon.getLayoutParams();
                swipeRightParams.leftMargin = lockX + mUnlockView.getWidth();
                swipeRightParams.topMargin = lockY;
                swipeRightIcon.setLayoutParams(swipeRightParams);

                // Fades the lock in from transparent to opaque over one second; fillAfter keeps it
                // opaque when the animation ends.
                AlphaAnimation blink = new AlphaAnimation(0, 1);
                blink.setDuration(1000);
                blink.setStartOffset(0);
                blink.setFillAfter(true);
                mLockView.startAnimation(blink);
                mLockView.setVisibility(View.VISIBLE);
                swipeLeftIcon.setVisibility(View.VISIBLE);
                swipeRightIcon.setVisibility(View.VISIBLE);


                // CycleInterpolator(1) follows one sine wave per 2.5 s repeat, so with from 0.15
                // and to 0.30 the alpha swings 0.15 → 0.30 → 0.0 → 0.15 and keeps pulsing
                // indefinitely; one animation object drives both hints.
                AlphaAnimation fade_out = new AlphaAnimation(0.15f, 0.30f);
                fade_out.setRepeatCount(Animation.INFINITE);
                fade_out.setDuration(2500);
                fade_out.setStartOffset(0);
                fade_out.setFillAfter(true);
                fade_out.setInterpolator(new CycleInterpolator(1));
                swipeLeftIcon.startAnimation(fade_out);
                swipeRightIcon.startAnimation(fade_out);

            }
        }
    };

    public List<Advertisement> adList = new ArrayList<>();

    public Handler clockHandler = new Handler();
    /**
     * Refreshes the time text every 3 s; onResume starts it, and onPause, onStop, onDestroy,
     * onDetach and dismissLockScreen remove it.
     */
    public Runnable clockTask = new Runnable()
    {
        @Override
        public void run()
        {
            String strTime = DateFormats.format2(DateTime.now().toDate(), getString(R.string.lock_screen_time_pattern));
            mTime.setText(strTime);
            clockHandler.postDelayed(clockTask, 3000L);
        }
    };

    /**
     * Enlarges the target to 1.5x while the dragged lock overlaps it and returns it to 1x
     * otherwise; strongerHighlight also toggles the target's visibility, but every call in
     * ACTION_MOVE passes false, so only the scale changes.
     */
    public static void updateIconScale(ScreenFragmentY parentFragment, View lockSwipeIcon, View targetIcon, boolean strongerHighlight) {
        if (parentFragment.isOverlapping(lockSwipeIcon, targetIcon)) {
            if (strongerHighlight){
                targetIcon.setVisibility(View.VISIBLE);
            }
            targetIcon.setScaleX(1.5f);
            targetIcon.setScaleY(1.5f);
        } else {
            if (strongerHighlight){
                targetIcon.setVisibility(View.INVISIBLE);
            }
            targetIcon.setScaleX(1f);
            targetIcon.setScaleY(1f);
        }
    }

    /**
     * Measures the distance between the bottom-right screen corners of the two views and compares
     * it with view1's width, allowing 1.2x that width when view2 is visible. For example, with a
     * 100 px lock and corners (500,1600) and (560,1680), the distance is 100, so the result is
     * true for a visible target and false for a hidden one.
     */
    public final boolean isOverlapping(View view1, View view2) {
        int[] lockLocation = new int[2];
        view1.getLocationOnScreen(lockLocation);
        lockLocation[0] += view1.getWidth();
        lockLocation[1] += view1.getHeight();

        int[] iconLocation = new int[2];
        view2.getLocationOnScreen(iconLocation);
        iconLocation[0] += view2.getWidth();
        iconLocation[1] += view2.getHeight();

        double distance = Math.hypot( Math.abs(lockLocation[0]-iconLocation[0]), Math.abs(lockLocation[1]-iconLocation[1]));
        if (view2.getVisibility()==View.VISIBLE){
            return (distance < (view1.getWidth() * 1.2f)) ? true : false;
        }
        return  (distance<view1.getWidth()) ? true : false;
    }


    public final void updateDateTime() {
        DateTime time = DateTime.now();
        String strTime = DateFormats.format2(time.toDate(), getString(R.string.lock_screen_time_pattern));

        // Joda day-of-week runs from 1 (Monday) to 7, so the days array must hold seven names
        // starting at Monday; each months entry is a format pattern that receives the day of the
        // month.
        String strDate = getResources().getStringArray(R.array.days)[(time.getDayOfWeek() - 1)];
        strDate += ", ";
        strDate += String.format(getResources().getStringArray(R.array.months)[time.getMonthOfYear() - 1], time.getDayOfMonth());


        // The next-alarm line is shown only when the system value is non-null, non-empty and does
        // not end in "00:00"; the null test comes first because endsWith would throw on null.
        String nextAlarmTime = Settings.System.getString( getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarmTime != null && !nextAlarmTime.endsWith("00:00") && nextAlarmTime.length()!=0){

            mAlarm.setText(nextAlarmTime);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        } else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }

        mTime.setText(strTime);
        mDate.setText(strDate);
    }

    /**
     * Puts the targets back into their idle state: trash, camera, star and semicircle are hidden
     * at 1x, while browser and unlock stay visible at 1x.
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
     * Tears down the screen after an unlock: it records the drop time, credits a loaded banner,
     * cancels the clock and layout tasks, destroys the banner, clears the views and finishes the
     * activity.
     */
    public void dismissLockScreen() {
        AppState.setDropTime(getActivity());
        // A param1 value of 2 is set by the banner's onAdLoaded; the counter is bumped once and
        // param1 is reset to 0 so that onResume cannot count the same load again.
        if (AppState.getParam1()==2){
            AppState.incrementLsyl();
        }
        AppState.setParam1(0);
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);

        if (bannerAd!=null){
            bannerAd.destroy();
            bannerAd.removeAllViews();
            bannerAd = null;
        }

        mParent.removeAllViews();

        // The onDetach called here is this class's override, which also cancels unlockCheckTask, a
        // task this method does not remove itself.
        onDestroyView();
        super.onDestroy();
        onDetach();
        getActivity().finish();
    }

    /**
     * Fills adList with box ads (argument 1) first, then bonus ads (argument 0), or a single null
     * entry that stands for the banner page, and opens the pager at index boxList.size(). For
     * example, 3 box ads and no bonus ads give [a, b, c, null] and start on page 3, the banner.
     * getAdToLockList(1) must return a non-null list because its size is read directly.
     */
    public final void loadAds() {
        List<Advertisement> boxList = Advertisement.getAdToLockList(1);
        List<Advertisement> bonusList = Advertisement.getAdToLockList(0);
        adList.clear();
        adList.addAll(boxList);

        if (bonusList==null || bonusList.size()==0){
            adList.add(null);
        }
        else{
            adList.addAll(bonusList);
        }
        int initPage = boxList.size();
        // The adapter being replaced stops taking the drag events.
        if (mViewPager.getAdapter()!=null){
            EventBus.bus.unregister(mViewPager.getAdapter());
        }
        mViewPager.setAdapter(new ImagePagerAdapter(getActivity(), adList));
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(initPage);
        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // An ad page marks the ad as shown, picks the browser icon by bonus status
                        // and hides the banner; the null page shows the banner and sets the
                        // launcher icon.
                        if (adList.get(position)!=null){
                            adList.get(position).setShowStatus(1);


                            if (adList.get(position).getBonusStatus()==1){
                                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_jump_to_site));

                            }
                            else{
                                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ad_eye));
                            }
                            bannerAd = (BannerAdView) getActivity().findViewById(R.id.banner_view);
                            bannerAd.setEnabled(false);
                            bannerAd.setVisibility(View.INVISIBLE);
                            adMode = 1;
                        }
                        else{
                            mBrowserView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));

                            bannerAd = (BannerAdView) getActivity().findViewById(R.id.banner_view);
                            bannerAd.setEnabled(true);
                            bannerAd.setVisibility(View.VISIBLE);
                            adMode = 0;
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        // The listener is attached after setCurrentItem, so the starting page's icon and adMode
        // are set here directly instead of through onPageSelected.
        if (adList!=null && adList.size()>initPage && initPage>=0 && adList.get(initPage)!=null ){
            if (adList.get(initPage).getBonusStatus()==1){
                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_jump_to_site));

            }
            else{
                mBrowserView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ad_eye));
            }
            adMode = 1;
        }
        else{
            mBrowserView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            adMode = 0;
            // Counts a banner showing, then configures and requests the 300x300 banner only on
            // this path, where the starting page is the placeholder.
            AppState.incrementLsys();

            // загрузка Yandex баннера
            bannerAd = (BannerAdView) getActivity().findViewById(R.id.banner_view);
            bannerAd.setBlockId("YOUR_BLOCK_ID");
            bannerAd.setAdSize(AdSize.BANNER_300x300);
            // Create an ad request.
            parameters = Parameters.getFromDB();
            String gender = "male";
            // A sex code of 2 maps to "female"; any other value, including unset ones, sends
            // "male".
            if (parameters.getUserSex() == 2) {
                gender = "female";
            }
            final AdRequest adRequest = new AdRequest.Builder().setGender(gender).build();
            bannerAd.setBannerAdEventListener(new BannerAdEventListener() {
                @Override
                public void onAdLoaded() {
                    // Marks that a banner actually loaded; dismissLockScreen and onResume turn
                    // this into a counter increment.
                    AppState.setParam1(2);
                }
                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                }
                @Override
                public void onLeftApplication() {
                    // Leaving the app through the banner bumps two counters.
                    AppState.incrementLsyop();
                    AppState.incrementLsyo();
                }
                @Override
                public void onReturnedToApplication() {
                }
            });
            bannerAd.loadAd(adRequest);
        }
    }

    /**
     * Offers only the camera target and the semicircle; trash and star are GONE, and browser and
     * unlock keep whatever state resetIcons left them in.
     */
    public void showCameraIcons() {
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

    @Override
    public int getLayoutRes() {
        return R.layout.fr_screen_y;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Wallpaper mode 1: on API 21 and above, the parent, window background and status bar are
        // made transparent; below 21, the system wallpaper is drawn directly if storage can be
        // read, and otherwise the code falls back to mode 0 and the custom image path.
        if( AppState.getLockscreenWallpaperStatus()==1) {
            if (Build.VERSION.SDK_INT >= 21) {
                mParent.setBackgroundDrawable(new ColorDrawable(0));
                getActivity().getWindow().setFlags(1048576, 1048576);
                getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getActivity().getWindow().setStatusBarColor(0);
            }
            else{
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    mParent.setBackgroundDrawable(wallpaperDrawable);
                } else {
                    AppState.setLockscreenWallpaperStatus(0);
                    Drawable d = Drawable.createFromPath(AppState.getFonPath());
                    if (d!=null){
                        mParent.setBackgroundDrawable(d);
                    }
                }
            }
        }
        else {
            // Mode 0 uses the custom image from getFonPath, but only with read permission:
            // READ_MEDIA_IMAGES on API 33 and above, READ_EXTERNAL_STORAGE below. Without
            // permission it switches the stored mode to 1. On 33 and above only the stored mode
            // changes here, so the transparent window appears on the next creation. A null
            // drawable leaves the layout's own background.
            Drawable d = Drawable.createFromPath(AppState.getFonPath());
            if (d!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(d);
                    }
                    else{
                        AppState.setLockscreenWallpaperStatus(1);
                    }
                }
                else{
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Storage permission has been granted
                        mParent.setBackgroundDrawable(d);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);
                        if (Build.VERSION.SDK_INT >= 21) {
                            mParent.setBackgroundDrawable(new ColorDrawable(0));
                            getActivity().getWindow().setFlags(1048576, 1048576);
                            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            getActivity().getWindow().setStatusBarColor(0);
                        }
                    }
                }

            }
        }
        // Every event first hides the hints and picks the target set: all four targets when the
        // current page holds an ad and the screen is not in banner mode, and the camera set
        // otherwise.
        mLockView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeLeftIcon.setVisibility(View.INVISIBLE);
                swipeRightIcon.setVisibility(View.INVISIBLE);

                swipeLeftIcon.clearAnimation();
                swipeRightIcon.clearAnimation();

                Advertisement ad = null;
                if (adList!=null && adList.size()>0){
                    // ad stays null for the banner placeholder page, which turns off the star and
                    // trash actions and sends the browser target to MainActivity.
                    ad = adList.get(mViewPager.getCurrentItem());
                    if (ad!=null){
                        if (bannerAd==null || adMode!=0){
                            mTrashView.setVisibility(View.VISIBLE);
                            mCameraView.setVisibility(View.VISIBLE);
                            mStarView.setVisibility(View.VISIBLE);
                            mSemiCircle.setVisibility(View.VISIBLE);

                            mTrashView.setScaleX(1);
                            mCameraView.setScaleX(1);
                            mStarView.setScaleX(1);

                            mTrashView.setScaleY(1);
                            mCameraView.setScaleY(1);
                            mStarView.setScaleY(1);
                        }
                        else {
                            showCameraIcons();
                        }
                    }
                    else{
                        showCameraIcons();
                    }
                }
                else {
                    showCameraIcons();
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)v.getLayoutParams();

                switch (event.getAction()) {
                    // Touch-down enlarges the lock, shows the semicircle and posts the current
                    // page index as IntArgSize on the event bus.
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(1.5f);
                        v.setScaleY(1.5f);
                        mSemiCircle.setVisibility(View.VISIBLE);

                        EventBus.post(new IntArgSize(mViewPager.getCurrentItem()));
                        break;

                    case MotionEvent.ACTION_UP:
                        // On release, the first target the lock overlaps wins, checked in this
                        // order: camera, star, trash, browser, unlock. Releasing over nothing only
                        // resets the screen.
                        if (isOverlapping(v, mCameraView)){
                            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                            // setFlags replaces any existing flags, so the camera activity is
                            // launched with only NO_HISTORY.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            getActivity().startActivity(intent);
                        }
                        else if (isOverlapping(v, mStarView)){
                            if (ad!=null && adMode==1){
                                ad.setBookMarkStatus(1);
                                AppState.showBookmarkHint(getActivity());
                            }
                        } else if (isOverlapping(v, mTrashView)){
                            // Trash sets the ad's type to 0, clears its bookmark and rebuilds the
                            // pager through loadAds; like star, it acts only for a real ad in ad
                            // mode.
                            if (ad!=null && adMode==1){
                                ad.setType(0);
                                ad.setBookMarkStatus(0);
                                AppState.showBlackListHint(getActivity());
                                loadAds();
                            }
                        }
                        else if (isOverlapping(v, mBrowserView)){
                            if (ad!=null){
                                new JumpClickListener(ad, getActivity()).onClick(mViewPager);
                            }
                            else{
                                MainActivity.start(getActivity());
                                getActivity().finish();
                            }
                        }
                        else if (isOverlapping(v, mUnlockView)){
                            dismissLockScreen();
                        }
                        // Whatever the action, the lock snaps back to lockX/lockY, the hints pulse
                        // again, the targets reset and IntArgCount is posted with the current
                        // page.
                        v.setScaleX(1);
                        v.setScaleY(1);

                        params.leftMargin = lockX;
                        params.topMargin = lockY;
                        v.setLayoutParams(params);

                        swipeLeftIcon.setVisibility(View.VISIBLE);
                        swipeRightIcon.setVisibility(View.VISIBLE);

                        AlphaAnimation fade_out = new AlphaAnimation(0.15f, 0.30f);
                        fade_out.setRepeatCount(Animation.INFINITE);
                        fade_out.setDuration(2500);
                        fade_out.setStartOffset(0);

                        fade_out.setFillAfter(true);
                        fade_out.setInterpolator(new CycleInterpolator(1));

                        swipeLeftIcon.startAnimation(fade_out);
                        swipeRightIcon.startAnimation(fade_out);
                        resetIcons();
                        EventBus.post(new IntArgCount(mViewPager.getCurrentItem()));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Scales each target under the lock before moving it, so the highlight
                        // follows the previous position of the lock.
                        updateIconScale(ScreenFragmentY.this, v, mCameraView,false);
                        updateIconScale(ScreenFragmentY.this, v, mStarView,false);
                        updateIconScale(ScreenFragmentY.this, v, mTrashView,false);
                        updateIconScale(ScreenFragmentY.this, v, mBrowserView,false);
                        updateIconScale(ScreenFragmentY.this, v, mUnlockView,false);

                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();

                        // Offsets of the finger from the lock's rest reference point, which is its
                        // horizontal centre and two-thirds of its height down; the width is halved
                        // with integer division.
                        float absMidX = Math.abs(newX - lockX - v.getWidth() / 2);
                        float absMidY = Math.abs(newY - lockY - v.getHeight() * 2 / 3.0f);

                        // The drag radius is the vertical screen distance between the unlock and
                        // camera views, taken from the last layoutTask run.
                        int unlockDiff = unlockPos[1]-cameraScreenPos[1];
                        // When either offset is exactly zero, clamping is skipped and the raw
                        // finger position is used.
                        if (absMidX!=0 && absMidY!=0){
                            // The angle itself, atan(dy/dx), in
                            // 0..π/2. The signs are restored below. Example: dx 400, dy 300 gives
                            // about 0.6435 rad, so cos 0.8 and sin 0.6.
                            double angle = Math.atan(absMidY / absMidX);
                            // keep the lock icon within the circle around its resting position
                            if (absMidX*absMidX+absMidY*absMidY>unlockDiff*unlockDiff){
                                // Projects the finger onto the circle of radius unlockDiff while
                                // keeping its direction. Continuing the example with unlockDiff
                                // 250 and the finger up and to the right: X = lockX + 200 + w/2
                                // and Y = lockY - 150 + h/2.
                                double val;

                                if (Math.signum(newX - lockX - v.getWidth() / 2) > 0) {
                                    val = lockX + unlockDiff * Math.cos(angle) + v.getWidth() / 2;
                                } else {
                                    val = lockX - (unlockDiff * Math.cos(angle) - v.getWidth() / 2);
                                }
                                newX = (int) val;

                                if (Math.signum(newY - lockY - v.getHeight() * 2 / 3.0f) < 0) {
                                    newY = lockY - (int) (unlockDiff * Math.sin(angle));
                                    newY += v.getHeight()/2;
                                } else {
                                    newY = lockY + (int) (unlockDiff * Math.sin(angle));
                                    newY += v.getHeight()/2;
                                }
                            }
                        }

                        // The finger cannot pull the lock lower than one lock height below its
                        // rest top, although it can go freely upward within the circle.
                        if (newY>lockY+v.getHeight()){
                            newY =  lockY + v.getHeight();
                        }
                        // newX is treated as the lock's horizontal centre; the top margin is newY
                        // minus the lock's width.
                        params.leftMargin = newX - v.getWidth() / 2;
                        params.topMargin = newY-v.getWidth();
                        v.setLayoutParams(params);
                        break;
                }
                return true;
            }
        });

        updateDateTime();
        loadAds();
        resetIcons();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first layoutTask run usually comes before measurement and relies on its own 200 ms
        // retry loop.
        super.onViewCreated(view, savedInstanceState);
        layoutHandler.post(layoutTask);
    }

    @Override
    public void onDestroy() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        unlockCheckHandler.removeCallbacks(unlockCheckTask);
        EventBus.bus.unregister(mViewPager.getAdapter());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        unlockCheckHandler.removeCallbacks(unlockCheckTask);
        if (bannerAd!=null){
            bannerAd.destroy();
            bannerAd.removeAllViews();
            bannerAd = null;
        }
        mParent.removeAllViews();
        AppState.setParam1(0);

        onDestroyView();
        super.onDestroy();
        super.onDetach();
        getActivity().finish();
    }

    @Override
    public void onPause() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);

        String nextAlarmTime = Settings.System.getString( getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarmTime != null && !nextAlarmTime.endsWith("00:00") && nextAlarmTime.length()!=0){
            mAlarm.setText(nextAlarmTime);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        } else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        clockHandler.post(clockTask);
        if (adList!=null && adList.size()>0 && adList.get(mViewPager.getCurrentItem())!=null){
            adList.get(mViewPager.getCurrentItem()).setShowStatus(1);
        }
        updateDateTime();

        long unix_time = System.currentTimeMillis() / 1000L;
        // The current time is expressed in whole seconds as an int, matching the units used by the
        // weather records' times.
        int ts = (int) unix_time;
        weatherPool = WeatherPool.getWeatherNow(ts);
        String currentType = "no";
        int currentTemp = 0;
        int eps = 10800;//3 часа
        if (weatherPool.size()>=2){
            int iLowFlag = -1;
            int f2 = 0;
            for (int i = 0; i < 2; i++){
                int dFlag = weatherPool.get(i).getWeatherTime()/ts;
                f2+= dFlag*weatherPool.get(i).getWeatherTemp();
            }
            currentTemp = f2/2;
            // The condition text comes from whichever of the first two records has the larger
            // QueryBuilder.weight at ts; a tie picks record 1.
            if (QueryBuilder.weight(weatherPool.get(0), ts) > QueryBuilder.weight(weatherPool.get(1), ts)){
                iLowFlag = 0;
            }
            else{
                iLowFlag = 1;
            }
            currentType = weatherPool.get(iLowFlag).getWeatherType();

            // Temperature is interpolated linearly from record 0 toward record 1, assuming the two
            // records are 3 h (10800 s) apart. For example, 10°C and 16°C with ts one hour past
            // record 0 give 3600 * 6 / 10800 = 2, so 12°C; the int division truncates toward zero.
            int deltaTime = ts-weatherPool.get(0).getWeatherTime();

            int deltaTemp = weatherPool.get(1).getWeatherTemp() - weatherPool .get(0).getWeatherTemp();//+up -down
            int devTemp = deltaTime * deltaTemp /eps;
            currentTemp = weatherPool .get(0).getWeatherTemp() + devTemp;
        }
        else if (weatherPool.size() == 1) {
            currentTemp =  weatherPool.get(0).getWeatherTemp();
            currentType =  weatherPool.get(0).getWeatherType();
        }
        // The type string "no" means no data and hides the weather block; otherwise the type is
        // used as a drawable name, and getIdentifier returns 0 when no drawable has that name.
        if (!TextUtils.equals(currentType, "no")){
            mWeather.setVisibility(View.VISIBLE);
            VerticalStrip.setVisibility(View.VISIBLE);
            String strT =  QueryBuilder.concat(Integer.toString(currentTemp), "°C");
            temperatuer.setText( strT);
            int id =  getActivity().getResources().getIdentifier(currentType, "drawable", getActivity().getPackageName());
            weatherIcon.setImageResource(id);
        }
        else{
            mWeather.setVisibility(View.INVISIBLE);
            VerticalStrip.setVisibility(View.INVISIBLE);
        }
        Parameters p = Parameters.getFromDB();

        // When this setting is true, the city name is blanked and the temperature and icon stay
        // visible.
        if (AppState.getLockscreenCity()){
            cityName.setText("");
        }
        else{
            String strCityName = p.getWeatherCity();
            cityName.setText(strCityName);
        }

        // Re-pins the lock, because the surrounding layout may have changed while the screen was
        // paused.
        layoutHandler.post(layoutTask);

        if (AppState.getParam1()==2){
            AppState.incrementLsyl();
            AppState.setParam1(0);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        clockHandler.removeCallbacks(clockTask);
        layoutHandler.removeCallbacks(layoutTask);
        unlockCheckHandler.removeCallbacks(unlockCheckTask);
        super.onStop();
    }


}
