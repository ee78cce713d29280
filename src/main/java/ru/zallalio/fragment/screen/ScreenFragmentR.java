/*
 * Runs a lock screen that shows the clock, the date, the next system alarm, an estimated current
 * temperature and a pager of stored ads, or a loaded banner when there is no stored ad, over
 * either the system wallpaper or a custom image picked from saved settings and granted
 * permissions. onActivityCreated sets up the background, the swipe-to-close listener, the texts
 * and the ad content. onResume starts the clock runnable on the shared handler, computes the
 * weather and stamps resumeTime. onPause and onStop cancel that runnable. A swipe closes the
 * screen through closeScreen, either at once or after a delay once a banner load has set param1 to
 * 2. Closing records the drop time, releases the banner and finishes the host activity.
 */
package ru.zallalio.fragment.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.core.util.EventBus;
import app.ui.fragment.BaseToolbarFragment;
import app.screen.touch.RTouchListener;
import app.util.AppState;
import app.util.DateFormats;
import app.ui.pager.ImagePagerAdapter;

import butterknife.BindView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;
import ru.zallalio.service.ScreenService;

public class ScreenFragmentR
extends BaseToolbarFragment
{
    /**
     * Runs clockUpdater. onPause, onStop, onDestroy, onDetach and closeScreen all remove its
     * callbacks, which ends the three-second self-reposting loop.
     */
    public Handler handler = new Handler();
    /**
     * Non-null only after onActivityCreated took the banner branch. closeScreen and onDetach
     * destroy it and set it back to null, so a second teardown skips the release.
     */
    public BannerAdView adView = null;

    /**
     * Assigned only in the banner branch, to read the user's sex for the ad request. onResume
     * reads a local variable of the same name, not this field.
     */
    public Parameters parameters;

    /**
     * Set to true in onResume when param1 was 2. Nothing in this class sets it back to false, so
     * every later swipe on this fragment takes the timed close path.
     */
    public boolean delayedClose = false;

    @Override
    public int getLayoutRes()
    {
        return R.layout.fr_screen_r;
    }

    /**
     * Set at the end of onResume. The close delays are measured from the moment the
     * screen resumed.
     */
    public long resumeTime;

    /**
     * Touch-down coordinates. ACTION_UP compares them with exact float equality, so any movement
     * at all, even a fraction of a pixel, counts as a swipe, while a lift at the same point does
     * nothing.
     */
    public float downX;
    public float downY;

    /**
     * Backing list of the pager adapter. After onActivityCreated it holds either the stored ads or
     * a single null placeholder, so it is never empty.
     */
    public List<Advertisement> ads = new ArrayList<>();

    /**
     * Replaced on each onResume with entries for the current time. Only the first two entries are
     * read.
     */
    public List<WeatherPool> weatherPool = new ArrayList<>();

    /**
     * These view fields are filled by ScreenFragmentR_ViewBinding and set to null by its unbind.
     * They are valid only between those two calls.
     */
    @BindView(R.id.rl_root)
    public RelativeLayout mRoot;

    @BindView(R.id.parent)
    public RelativeLayout mParent;

    @BindView(R.id.weather_open)
    public RelativeLayout mWeather;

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

    /**
     * Builds the whole screen once, in this order: header margin, background, swipe listener,
     * time, date and alarm texts, and finally either the ad pager or the banner.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // On API 17 and up, when param2 is 0 or 2, the header gets a top margin of one 25th of the
        // display height. For example, a 2000 px tall display gives an 80 px margin.
        if(Build.VERSION.SDK_INT >= 17)
        {
            if (AppState.getParam2() == 2 || AppState.getParam2() == 0)
            {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                RelativeLayout.LayoutParams weatherOpenParam = (RelativeLayout.LayoutParams) ((LinearLayout) getActivity().findViewById(R.id.header_view)).getLayoutParams();
                weatherOpenParam.setMargins(0, height / 25, 0, 0);
            }
        }
        // Wallpaper status 1 selects the system wallpaper. On API 21 and up the window itself
        // shows the wallpaper behind transparent backgrounds. Below API 21 the wallpaper drawable
        // is copied into mParent when storage reading is granted. Otherwise the status drops to 0
        // and the custom image is used instead.
        if(AppState.getLockscreenWallpaperStatus() == 1) {
            if (Build.VERSION.SDK_INT >=21)
            {
                mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                        WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (Build.VERSION.SDK_INT >=21) {
                    getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
            else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    mParent.setBackgroundDrawable(wallpaperDrawable);
                }
                else
                {
                    AppState.setLockscreenWallpaperStatus(0);
                    Drawable drawable = Drawable.createFromPath(AppState.getFonPath());
                    if(drawable != null) {
                        mParent.setBackgroundDrawable(drawable);
                    }
                }
            }
        } else {
            // Uses the custom image at the saved path. If that file does not decode to a drawable,
            // nothing changes. The permission checked depends on the API level: READ_MEDIA_IMAGES
            // from 33, READ_EXTERNAL_STORAGE below. Without it the status flips to 1 for later
            // creations. Only the pre-33 branch also switches this window to the wallpaper right
            // away.
            Drawable drawable = Drawable.createFromPath(AppState.getFonPath());
            if(drawable != null)
                if(Build.VERSION.SDK_INT >= 33){
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(drawable);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);
                    }
                }else {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mParent.setBackgroundDrawable(drawable);
                    } else {
                        AppState.setLockscreenWallpaperStatus(1);
                        if (Build.VERSION.SDK_INT >= 21) {
                            mParent.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                                    WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            if (Build.VERSION.SDK_INT >= 21) {
                                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
                            }
                        }
                    }
                }
        }

        // Returns true for every event, so rl_root keeps the gesture and receives the ACTION_UP
        // that decides the close.
        getActivity().findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // With delayedClose set, the time since resumeTime picks the timing. Over
                        // 2000 ms closes at once. Under 1000 ms closes 1200 ms later. From 1000 to
                        // 2000 ms inclusive closes 1000 ms later. For example, a swipe 500 ms
                        // after resume closes at about 1700 ms, and one 1500 ms after resume
                        // closes at about 2500 ms.
                        if (downX != event.getX() || downY != event.getY()) {
                            if (delayedClose)
                            {
                                if (System.currentTimeMillis() - resumeTime > 2000)
                                {
                                    closeScreen();
                                }
                                else if (System.currentTimeMillis() - resumeTime < 1000) /* 1 секунда */
                                {
                                    // A pending delayed close is dropped if onPause runs first,
                                    // because onPause removes closeRunnable.
                                    closeHandler.postDelayed(closeRunnable, 1200);
                                }
                                else
                                {
                                    closeHandler.postDelayed(closeRunnable, 1000);
                                }
                            }
                            else
                            {
                                closeScreen();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Берём текущую дату и время
        DateTime now = DateTime.now();

        // Получаем различные строки из time
        String sTime = DateFormats.format2(now.toDate(), getString(R.string.lock_screen_time_pattern));
        // The day name comes from the days array at Joda day-of-week minus one, with Monday 1
        // giving index 0. The month entry comes from the months array at month minus one and is
        // formatted with the day of the month. For example, Wednesday 5 March gives days[2] + ", "
        // + String.format(months[2], 5).
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(getResources().getStringArray(R.array.days)[now.getDayOfWeek() - 1]).append(", ");
        String sDate = dateBuilder.toString();
        // The builder is cleared and refilled with the same prefix, so sDate ends up as the day
        // prefix followed by the formatted month text.
        dateBuilder.setLength(0);
        sDate = dateBuilder.append(sDate).append(String.format(getResources().getStringArray(R.array.months)[now.getMonthOfYear() - 1], now.getDayOfMonth())).toString();
        // The system setting string is shown as it is. The alarm text and icon are hidden when it
        // is null, empty or ends in "00:00". Hiding uses INVISIBLE, so the layout keeps their
        // space.
        String sAlarmSystem = Settings.System.getString(getActivity().getContentResolver(), "next_alarm_formatted");
        if (sAlarmSystem == null || (sAlarmSystem).endsWith("00:00") || sAlarmSystem.length()==0) {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        else
        {
            mAlarm.setText(sAlarmSystem);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        }

        mTime.setText(sTime);
        mDate.setText(sDate);

        // An empty or null result becomes one null entry, which gives the adapter a single page
        // and sends control to the banner branch below.
        List<Advertisement> advertisements = Advertisement.getAdToLockList(0);
        ads.clear(); // Чистим лист от старых замапленных обьектов
        // Пустой элемент, если рекламы нет
        if(advertisements == null || advertisements.size() == 0)
        {
            ads.add(null);
        }
        else
        {
            ads.addAll(advertisements);
        }

        Context lastContext = getActivity();

        // Открываем наш ViewPager в layout
        mViewPager.setAdapter( new ImagePagerAdapter(lastContext, ads));        // Сетаем адаптер с инициализированым объектом описывающим интерфейс View
        // Keeps one neighbouring page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);    // Ограничиваем одной страницей
        mViewPager.setCurrentItem(0);

        // The current item was just set to 0, so currentAd is the first stored ad. RTouchListener
        // is attached to the pager only when that ad is real.
        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
            Advertisement currentAd = null;
            View pagerView = getActivity().findViewById(R.id.pager);
            currentAd = ads.get(mViewPager.getCurrentItem());

            if (currentAd != null) {
                pagerView.setOnTouchListener(new RTouchListener(this));
            }
        } else {
            // Banner branch, reached only when the placeholder stands at index 0. It increments
            // the counter and configures the banner view with the block id string as written and a
            // 300x300 size.
            AppState.incrementLsys();
            // Создаём баннер и ждём загрузки
            adView = (BannerAdView) getActivity().findViewById(R.id.banner_view);
            adView.setBlockId("R-M-DEMO-300x250");
            adView.setAdSize(AdSize.BANNER_300x300);
            // Check gender.
            String gender = (parameters = Parameters.getFromDB()).getUserSex() == 2 ?
                    "female" :
                    "male";

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().setGender(gender).build();
            // Only onAdLoaded acts. It sets param1 to 2, which later makes closeScreen call
            // incrementLsyl, and makes the next onResume count it and turn on delayedClose.
            adView.setBannerAdEventListener(new BannerAdEventListener() {
                @Override
                public void onAdLoaded() {
                    AppState.setParam1(2);
                }
                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                }

                @Override
                public void onLeftApplication() {
                }

                @Override
                public void onReturnedToApplication() {
                }
            });
            // Load ads.
            adView.loadAd(adRequest);
        }
    }

    /**
     * Shared close path for swipes and the delayed runnable. It records the drop time, counts once
     * if param1 is 2, resets param1, stops the clock, empties mParent and releases the banner. It
     * then invokes the teardown callbacks directly and finishes the activity.
     */
    public void closeScreen()
    {
        AppState.setDropTime(getActivity());
        if (AppState.getParam1() == 2)
        {
            AppState.incrementLsyl();
        }
        // Resetting param1 here keeps a later onResume from counting the same banner load a second
        // time.
        AppState.setParam1(0);

        handler.removeCallbacks(clockUpdater);

        mParent.removeAllViews();

        // The banner is destroyed before its reference is dropped. The null check lets onDetach
        // skip this release after closeScreen has already done it.
        if (adView != null)
        {
            adView.destroy();
            adView.removeAllViews();
            adView = null;
        }

        onDestroyView();
        super.onDestroy();
        onDetach();
        getActivity().finish();
    }

    /**
     * Used only for the timed swipe close. onPause cancels it.
     */
    public Handler closeHandler = new Handler();
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeScreen();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(clockUpdater);
        // Unregisters the pager adapter from the shared bus before the base teardown.
        EventBus.bus.unregister(mViewPager.getAdapter());
        super.onDestroy();
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(clockUpdater);
        super.onStop();
    }

    /**
     * Restarts ScreenService when it has no instance or is not running, and the recorded
     * screen-off time is more than one second away from now in either direction. For example, a
     * screen-off stamped 500 ms ago does not restart the service, while one stamped 5 s ago stops
     * and starts it. It then releases the banner, resets param1 and finishes the activity.
     */
    @Override
    public void onDetach()
    {

        handler.removeCallbacks(clockUpdater);
        mParent.removeAllViews();
        if ((ScreenService.instance == null || !ScreenService.running))
        {
            if (Math.abs(AppState.getScreenOff(getActivity()) - System.currentTimeMillis()) > 1000)
            {
                getActivity().stopService(new Intent(getActivity(), ScreenService.class));
                getActivity().startService(new Intent(getActivity(), ScreenService.class));
            }
        }
        if (adView != null)
        {
            adView.destroy();
            adView.removeAllViews();
            adView = null;
        }
        AppState.setParam1(0);
        onDestroyView();
        super.onDestroy();
        super.onDetach();
        getActivity().finish();
    }

    /**
     * Cancels the clock and any pending timed close, then refreshes the alarm line using the same
     * hide rule as onActivityCreated.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(clockUpdater);
        closeHandler.removeCallbacks(closeRunnable);

        String sAlarmSystem = Settings.System.getString(getActivity().getContentResolver(), "next_alarm_formatted");
        if (sAlarmSystem == null || (sAlarmSystem).endsWith("00:00") || sAlarmSystem.length() == 0) {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        else
        {
            mAlarm.setText(sAlarmSystem);
            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        // post runs the clock update right away. The runnable then reposts itself every three
        // seconds until a teardown path removes it.
        handler.post(clockUpdater);

        // Marks the ad on the current page with show status 1. The null placeholder is skipped.
        if (ads != null && ads.size() > 0 && ads.get(mViewPager.getCurrentItem()) != null)
        {
            ads.get(mViewPager.getCurrentItem()).setShowStatus(1);
        }

        // cTime is Unix time in seconds, narrowed to int for the weather queries and the
        // comparisons below.
        long cTime1 = System.currentTimeMillis();
        long cTime = cTime1 / 1000L;

        weatherPool = WeatherPool.getWeatherNow((int) cTime);
        int currentTemp = 0;
        String currentCond = "no";
        // With two or more entries, the temperature is interpolated between the first two over a
        // fixed 10800 s span, and the integer division truncates toward zero. For example, with 10
        // and 16 degrees and now 5400 s after the first entry, the result is 10 + 6*5400/10800 =
        // 13.
        if (weatherPool.size() >= 2)
        {
            int size = weatherPool.size();
            int k1 = weatherPool.get(0).getWeatherTime() / (int) cTime;
            int k2 = weatherPool.get(1).getWeatherTime() / (int) cTime;
            int avg = (weatherPool.get(0).getWeatherTemp() * (k1)  +
                    weatherPool.get(1).getWeatherTemp() * (k2) ) / 2;
            int t1 = weatherPool.get(0).getWeatherTemp();
            int t2 = weatherPool.get(1).getWeatherTemp();
            int d1 = weatherPool.get(0).getWeatherTime();
            int d2 = weatherPool.get(1).getWeatherTime();
            // The condition comes from whichever of the first two entries lies closer to now in
            // time. A tie picks the second entry.
            currentCond = getTimeToNow(weatherPool.get(0), (int) cTime) < getTimeToNow(weatherPool.get(1), (int) cTime) ? weatherPool.get(0).getWeatherType() : weatherPool.get(1).getWeatherType();

            // Расчитываем текущую погоду по формуле y=y1+(((y2-y1) * (x-x1))/(x2-x1)), где, в уравнении:
            // y1 значение функции в начале отрезка
            // y2 значение функции в конце отрезка
            // y значение интерполированной переменной
            // x1 значение аргумента в начале отрезка
            // x2-x1 длина отрезка, принятая за 3 часа (10800 секунд)
            currentTemp = weatherPool.get(0).getWeatherTemp() + ((( weatherPool.get(1).getWeatherTemp() - weatherPool.get(0).getWeatherTemp() ) * ( (int)cTime - weatherPool.get(0).getWeatherTime() )) / 10800);
        } else if(weatherPool.size() == 1) {
            // A single entry is used as it is. With no entries, currentCond stays "no" and the
            // weather block is hidden.
            currentTemp = weatherPool.get(0).getWeatherTemp();
            currentCond = weatherPool.get(0).getWeatherType();
        }
        // "no" marks missing weather. Otherwise the condition string is used as a drawable
        // resource name. getIdentifier returns 0 when no drawable has that name.
        if (!TextUtils.equals(currentCond, "no"))
        {
            mWeather.setVisibility(View.VISIBLE);
            VerticalStrip.setVisibility(View.VISIBLE);
            // Shows the whole-degree value with a degree sign and C, for example "13°C".
            String temperature = currentTemp+"";
            temperature = temperature + "\u00B0C";
            temperatuer.setText(temperature);
            int weatherId = getActivity().getResources().getIdentifier(currentCond, "drawable", getActivity().getPackageName());
            weatherIcon.setImageResource(weatherId);
        }
        else {
            mWeather.setVisibility(View.INVISIBLE);
            VerticalStrip.setVisibility(View.INVISIBLE);
        }
        // Reloads parameters into a local variable. When the lock-screen city flag is true, the
        // city name is blanked; otherwise the stored weather city is shown.
        Parameters parameters = Parameters.getFromDB();
        if (AppState.getLockscreenCity()) {
            cityName.setText("");
        }
        else {
            cityName.setText(parameters.getWeatherCity());
        }
        // A param1 of 2 is counted once with incrementLsyl, cleared, and turns on the timed close
        // for later swipes.
        if (AppState.getParam1() == 2)
        {
            AppState.incrementLsyl();
            AppState.setParam1(0);
            delayedClose = true;
        }
        resumeTime = System.currentTimeMillis();

        super.onResume();
    }

    // Расстояние по времени между прогнозом и текущим моментом, в секундах
    private int getTimeToNow(WeatherPool item, int nowTime)
    {
        // Returns the absolute distance in seconds. For example, item 1000 with now 1300 gives
        // 300, and item 1300 with now 1000 also gives 300.
        int timeDiff;
        if (nowTime >= item.getWeatherTime())
            timeDiff = nowTime - item.getWeatherTime();
        else
            timeDiff = item.getWeatherTime() - nowTime;
        return timeDiff;
    }

    /**
     * Reformats the current time with the lock-screen pattern and reposts itself every 3000 ms, so
     * the shown minute can lag the real one by up to about three seconds.
     */
    public Runnable clockUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            String sTime = DateFormats.format2(DateTime.now().toDate(), getString(R.string.lock_screen_time_pattern));
            mTime.setText(sTime);
            handler.postDelayed(clockUpdater, 3000);
        }
    };

}
