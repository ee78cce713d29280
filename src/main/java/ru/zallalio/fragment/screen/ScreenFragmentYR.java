/*
 * Drives a lock screen that shows the clock, date, next alarm, current weather and either in-house
 * lock ads in a pager or, when there are none, a banner ad. onActivityCreated picks the background
 * from the wallpaper status and read permissions, wires a swipe-to-dismiss touch handler and
 * requests the banner. onResume refreshes time, alarm, weather and city and arms the delayed
 * close. A banner that loads sets AppState param1 to 2, which onResume turns into pendingClose, so
 * a swipe soon after resume is held until about two seconds have passed. finishScreen releases the
 * ad and views and ends the host activity.
 */
package ru.zallalio.fragment.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.core.util.EventBus;
import app.ui.fragment.BaseToolbarFragment;
import app.screen.touch.YrTouchListener;
import app.ui.pager.ImagePagerAdapter;
import app.util.AppState;
import app.util.DateFormats;

import butterknife.BindView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import ru.zallalio.AppDelegate;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;

public class ScreenFragmentYR extends BaseToolbarFragment {
    /**
     * Parses the stored birthday for the ad request's age; a value such as "19900115" parses, and
     * anything that does not match throws ParseException, so no age is sent.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    @BindView(R.id.rl_root)
    public RelativeLayout mRoot;
    @BindView(R.id.parent)
    public RelativeLayout mParent;
    @BindView(R.id.tv_time)
    public TextView mTime;
    @BindView(R.id.tv_date)
    public TextView mDate;
    @BindView(R.id.tv_alarm)
    public TextView mAlarm;
    @BindView(R.id.iv_alarm_icon)
    public View mAlarmIcon;
    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_cityName)
    public TextView cityName;
    @BindView(R.id.tv_temp)
    public TextView temperatuer;
    @BindView(R.id.iv_weather)
    public ImageView weatherIcon;
    @BindView(R.id.vertical_strip)
    public View VerticalStrip;
    @BindView(R.id.weather_open)
    public RelativeLayout mWeather;
    /**
     * Loaded from the database only on the banner path, to supply gender and birthday for the ad
     * request.
     */
    public Parameters parameters;
    /**
     * Looked up in the host activity rather than in the fragment's bound views; set to null after
     * teardown, so the null checks in onDetach and finishScreen destroy it at most once.
     */
    public BannerAdView bannerAdView = null;
    /**
     * Replaced on every onResume with the entries returned for the current Unix second; zero, one,
     * or two or more entries take different display paths.
     */
    public List<WeatherPool> weatherPools = new ArrayList<>();

    /**
     * Set in onResume once a banner has loaded (param1 == 2); makes the touch handler defer
     * closing until 2000 ms after resumeTime.
     */
    public boolean pendingClose = false;
    /**
     * Wall-clock milliseconds of the last onResume, the base for the close delay.
     */
    public long resumeTime;
    /**
     * Touch-down coordinates, compared with the release point to tell a swipe from a tap in place.
     */
    public float touchDownX;
    public float touchDownY;

    /**
     * Pager data; holds a single null when no lock ads exist, and that placeholder selects the
     * banner path.
     */
    public List<Advertisement> advertisements = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * Repaints only the time and reposts itself every 3000 ms on the main-thread handler until a
     * lifecycle callback removes it; posting it again without removing it first would start a
     * second chain.
     */
    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            String time = DateFormats.format2(DateTime.now().toDate(), getString(R.string.lock_screen_time_pattern));
            mTime.setText(time);
            handler.postDelayed(timeUpdater, 3000);
        }
    };
    public Handler delayHandler = new Handler();
    /**
     * Posted by the touch handler to close the screen later; onPause cancels it so a pending close
     * does not fire while paused.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishScreen();
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.fr_screen_y_r;
    }

    /**
     * The date is the weekday name indexed by Joda's getDayOfWeek() minus one (Monday 1 gives
     * index 0), joined to a month pattern formatted with the day of the month; Wednesday the 5th
     * of March picks days[2] and months[2] with 5.
     */
    public final void updateDateTime() {
        DateTime now = DateTime.now();
        String time = DateFormats.format2(now.toDate(), getString(R.string.lock_screen_time_pattern));
        String date = getResources().getStringArray(R.array.days)[now.getDayOfWeek() - 1] + ", " +
                String.format(getResources().getStringArray(R.array.months)[now.getMonthOfYear() - 1], now.getDayOfMonth());
        String nextAlarm = android.provider.Settings.System.getString(getActivity().getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED);
        // Hides the alarm row when the system value is null, empty or ends with "00:00"; INVISIBLE
        // keeps its space in the layout so the other views do not shift.
        if (nextAlarm != null && !nextAlarm.endsWith("00:00") && nextAlarm.length() != 0) {
            mAlarm.setText(nextAlarm);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        } else {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        mTime.setText(time);
        mDate.setText(date);
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The banner view lives in the activity layout, not among this fragment's bound views.
        bannerAdView = (BannerAdView) getActivity().findViewById(R.id.banner_view);

        // Status 1 shows the system wallpaper; any other value shows the image file from
        // getFonPath.
        if (AppState.getLockscreenWallpaperStatus() == 1) {

            // From Lollipop on, the window is made transparent with FLAG_SHOW_WALLPAPER, so the
            // system draws the wallpaper behind the layout and no storage permission is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getActivity().getWindow().setStatusBarColor(0);
            } else {
                // Older releases read the wallpaper drawable directly, which needs
                // external-storage read permission. Without it, the status is reset to 0 and the
                // custom file is tried instead, and nothing is set if that file fails to decode.
                int readPermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readPermission == PackageManager.PERMISSION_GRANTED) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    Drawable wallpaperDrawable = null;
                    wallpaperDrawable = wallpaperManager.getDrawable();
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
            // createFromPath returns null when the file is missing or unreadable, and then the
            // default background stays.
            Drawable wallpaperDrawable = Drawable.createFromPath(AppState.getFonPath());
            if (wallpaperDrawable != null) {

                // Android 13 and later gate image reads on READ_MEDIA_IMAGES, older releases on
                // READ_EXTERNAL_STORAGE. Without the permission the status flips to 1, so the next
                // call takes the wallpaper branch; only the pre-13 path on Lollipop or later also
                // makes the window transparent right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    int readPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES);

                    if (readPermission == PackageManager.PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(wallpaperDrawable);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);
                    }
                } else {
                    int readPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (readPermission == PackageManager.PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(wallpaperDrawable);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                                    WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            getActivity().getWindow().setStatusBarColor(0);


                        }
                    }
                }

            }
        }
        // Pushes the header down by a twenty-fifth of the screen height when param2 is 0 or 2; a
        // screen 2000 px tall gets an 80 px top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1&&(AppState.getParam2()==2||AppState.getParam2()==0)) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int screenHeight = metrics.heightPixels;
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.header_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.setMargins(0, screenHeight / 25, 0, 0);
        }


        View rootView = getActivity().findViewById(R.id.rl_root);
        // Any release at a point other than the touch-down point counts as a swipe and closes the
        // screen; a tap that lifts at exactly the same coordinates does nothing. Returning true
        // consumes every event on the root.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchDownX!=motionEvent.getX()||touchDownY!=motionEvent.getY()){
                            // With a loaded banner, closing waits until at least 2000 ms after
                            // resume. A release 500 ms after resume posts the close 2100 - 500 =
                            // 1600 ms later, and a release at exactly 2000 ms posts it 100 ms
                            // later.
                            if (pendingClose){
                                if (System.currentTimeMillis()-resumeTime>2000){
                                    finishScreen();
                                }else{
                                    delayHandler.postDelayed(finishRunnable, resumeTime+2100-System.currentTimeMillis());
                                }
                            }else{
                                finishScreen();
                            }

                        }
                }
                return true;
            }
        });
        // Exceptions are swallowed here so a failed date or alarm lookup does not stop the ad
        // setup below; onResume calls this again without the guard.
        try {
            updateDateTime();
        } catch (Exception e) {
        }

        // Cleared first so a repeated onActivityCreated does not append a second copy of the list.
        advertisements.clear();
        List<Advertisement> advertisementList = Advertisement.getAdToLockList(0);
        if (advertisementList == null || advertisementList.size() == 0) {
            advertisements.add(null);
        } else {
            advertisements.addAll(advertisementList);
        }

        mViewPager.setAdapter(new ImagePagerAdapter(getActivity(), advertisements));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);

        // A real first ad gets the custom pager touch listener; the null placeholder leads to the
        // banner path instead.
        if (advertisements != null && advertisements.size() > 0 && advertisements.get(0)!=null) {
            View pager = getActivity().findViewById(R.id.pager);
            Advertisement advertisement = advertisements.get(mViewPager.getCurrentItem());
            if (advertisement != null) {
                pager.setOnTouchListener(new YrTouchListener(this));
            }
        } else {

            AppState.incrementLsys();

            // The block id and the 300x300 size are set before loadAd is called further down.
            try {
                bannerAdView = (BannerAdView) getActivity().findViewById(R.id.banner_view);
                bannerAdView.setBlockId("R-M-290064-10");
                bannerAdView.setAdSize(AdSize.BANNER_300x300);

            } catch (Exception e) {
                e.getLocalizedMessage();

            }


            // The last known location, if any, and the stored sex and birthday target the request;
            // a sex value of 2 maps to "female" and every other value to "male".
            Location location = ((AppDelegate) getActivity().getApplication()).findLastLocation();

            AdRequest.Builder builder = new AdRequest.Builder();
            parameters = Parameters.getFromDB();
            String gender = parameters.getUserSex() == 2 ? "female" : "male";
            if (location != null) {
                builder.setLocation(location);
            }
            builder.setGender(gender);
            String dateOfBirth = parameters.getUserBirthday();
            // The birthday string "20110808" is skipped and no age is sent; other values are
            // parsed as yyyyMMdd.
            if (!TextUtils.equals(dateOfBirth, "20110808")) {
                try {
                    Date dob = dateFormat.parse(dateOfBirth);
                    // Age in whole 365-day years: a difference of 31,536,000,000 ms divided by
                    // 31,536,000 gives 1000, and divided again by 1000 gives 1. Leap days are
                    // ignored and the result truncates.
                    long diff = System.currentTimeMillis() - dob.getTime();
                    //31536000 - how much sec is in the year
                    String age = Integer.toString((int) ((diff / 31536000) / 1000));
                    builder.setAge(age);
                } catch (ParseException e) {
                }
            }

            // The listener is attached before loadAd so onAdLoaded can set param1 to 2 for the
            // delayed-close logic.
            bannerAdView.setBannerAdEventListener(adListener);
            AdRequest adRequest = builder.build();
            bannerAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the clock and unregisters the pager adapter from the event bus, so mViewPager must
        // still be bound here.
        handler.removeCallbacks(timeUpdater);
        EventBus.bus.unregister(mViewPager.getAdapter());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Releases the banner and child views, resets param1 and finishes the host activity, so
        // detaching this fragment ends the lock screen.
        handler.removeCallbacks(timeUpdater);
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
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
        // Cancels both the clock updater and any deferred close, then refreshes the alarm row with
        // the same rule as updateDateTime.
        handler.removeCallbacks(timeUpdater);
        delayHandler.removeCallbacks(finishRunnable);
        String nextAlarm;
        nextAlarm = android.provider.Settings.System.getString(getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarm != null && !nextAlarm.endsWith("00:00") && nextAlarm.length() != 0) {

            mAlarm.setText(nextAlarm);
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
        // Restarts the clock chain that onPause stopped; the first tick runs on the next pass of
        // the main loop.
        handler.post(timeUpdater);
        // Marks the visible ad as shown with status 1; the null placeholder is skipped.
        if (advertisements != null && advertisements.size() > 0 && advertisements.get(mViewPager.getCurrentItem()) != null) {
            advertisements.get(mViewPager.getCurrentItem()).setShowStatus(1);
        }
        updateDateTime();
        // Unix time in seconds, the unit in which the weather entries' times are compared.
        int currentTimeInt = (int) (System.currentTimeMillis() / 1000);
        weatherPools = WeatherPool.getWeatherNow(currentTimeInt);
        int temperatureNow;
        String weatherType;
        // With two or more entries, the icon comes from whichever of the first two is nearer in
        // time, and the temperature is interpolated linearly from the first toward the second over
        // 10800 seconds. With temperatures 10 and 16 and now 5400 s after the first, 6 * 5400 /
        // 10800 = 3, so 13 is shown; integer division truncates toward zero.
        if (weatherPools.size() >= 2) {
            WeatherPool neededWeather = Math.abs(currentTimeInt - weatherPools.get(0).getWeatherTime()) < Math.abs(currentTimeInt - weatherPools.get(1).getWeatherTime()) ? weatherPools.get(0) : weatherPools.get(1);

            weatherType = neededWeather.getWeatherType();

            int dif=(currentTimeInt-weatherPools.get(0).getWeatherTime());
            int dif2=(weatherPools.get(1).getWeatherTemp()-weatherPools.get(0).getWeatherTemp());
            dif2=dif2*dif/10800;
            temperatureNow=weatherPools.get(0).getWeatherTemp()+dif2;

        } else if (weatherPools.size() == 1) {
            temperatureNow = weatherPools.get(0).getWeatherTemp();
            weatherType = weatherPools.get(0).getWeatherType();
        } else {
            // The "no" marker hides the weather block and the strip beside it.
            weatherType = "no";
            temperatureNow = 0;
        }
        if (!TextUtils.equals(weatherType, "no")) {
            mWeather.setVisibility(View.VISIBLE);
            VerticalStrip.setVisibility(View.VISIBLE);
            String textTemp = Integer.toString(temperatureNow) + "°C";
            temperatuer.setText(textTemp);
            // The weather type string names a drawable resource; getIdentifier returns 0 when no
            // drawable of that name exists.
            int drawable = getActivity().getResources().getIdentifier(weatherType, "drawable", getActivity().getPackageName());
            weatherIcon.setImageResource(drawable);
        } else {
            mWeather.setVisibility(View.INVISIBLE);
            VerticalStrip.setVisibility(View.INVISIBLE);
        }
        Parameters parameter = Parameters.getFromDB();
        // When getLockscreenCity is true the city label is blanked; otherwise the stored weather
        // city is shown.
        if (AppState.getLockscreenCity()) {
            cityName.setText("");
        } else {
            cityName.setText(parameter.getWeatherCity());
        }


        // A banner that loaded leaves param1 at 2; here it is counted once, reset to 0 and turned
        // into pendingClose, so the next swipe respects the two-second hold.
        if (AppState.getParam1()==2){
            AppState.incrementLsyl();
            AppState.setParam1(0);
            pendingClose = true;
        }

        // Recorded on every resume, so each return to the screen restarts the hold window.
        resumeTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Clock updates stop whenever the screen is no longer visible.
        handler.removeCallbacks(timeUpdater);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    /**
     * Records the drop time, counts a loaded banner if param1 is still 2, resets param1, releases
     * the banner and views, then calls onDetach. onDetach repeats the release steps behind the
     * same null checks and finishes the activity, so getActivity() must be non-null throughout.
     */
    public void finishScreen(){
        AppState.setDropTime(getActivity());
        if (AppState.getParam1()==2){
            AppState.incrementLsyl();
        }
        AppState.setParam1(0);
        handler.removeCallbacks(timeUpdater);
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
        mParent.removeAllViews();
        onDestroyView();
        super.onDestroy();
        onDetach();
        getActivity().finish();

    }

    /**
     * onAdLoaded sets param1 to 2, the value that onResume, finishScreen and the weather click in
     * the binding check for; leaving the app through the ad bumps two AppState counters.
     */
    public BannerAdEventListener adListener = new BannerAdEventListener() {
        @Override
        public void onAdLoaded() {
            AppState.setParam1(2);
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {

        }

        @Override
        public void onLeftApplication() {
            AppState.incrementLsyop();
            AppState.incrementLsyo();
        }

        @Override
        public void onReturnedToApplication() {

        }
    };
}
