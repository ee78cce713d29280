/*
 * Drives a full-screen clock view that shows the time, the date, the next alarm, a weather
 * estimate and a pager of advertisements, and closes itself when a touch ends away from where it
 * began. onActivityCreated picks the background from a stored wallpaper status and the granted
 * storage permission, installs the touch handling, fills the date and loads the ads into the
 * pager. onResume starts a self-reposting clock update on a Handler, which onPause, onStop and
 * onDestroy remove, and derives the temperature from stored forecasts. closeScreen and onDetach
 * reset flags in AppState and finish the hosting activity.
 */
package ru.zallalio.fragment.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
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

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.core.util.EventBus;
import app.ui.pager.ImagePagerAdapter;
import app.ui.fragment.BaseToolbarFragment;
import app.screen.touch.FrTouchListener;
import app.util.AppState;
import app.util.DateFormats;

import butterknife.BindView;

import app.util.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.WeatherPool;

public class ScreenFragmentFR extends BaseToolbarFragment
{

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
    @BindView(R.id.weather_open)
    public RelativeLayout mWeather;

    @BindView(R.id.tv_cityName)
    public TextView cityName;
    @BindView(R.id.tv_temp)
    public TextView temperatuer;
    @BindView(R.id.iv_weather)
    public ImageView weatherIcon;
    @BindView(R.id.vertical_strip)
    public View VerticalStrip;

    static SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    public List<WeatherPool> weatherPools = new ArrayList<>();
    public List<Advertisement> adList = new ArrayList<>();

    /**
     * Built with no Looper argument, so it posts to the thread that created the fragment;
     * timeUpdater touches views and depends on that.
     */
    public Handler handler = new Handler();
    /**
     * Reposts itself every 3000 ms, so it keeps running until a removeCallbacks call stops it.
     */
    public Runnable timeUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            String currentTime = DateFormats.format2(DateTime.now().toDate(), getString(R.string.lock_screen_time_pattern));
            mTime.setText(currentTime);
            handler.postDelayed(timeUpdater, 3000);
        }
    };

    /**
     * Position of the last ACTION_DOWN on the root view, compared exactly against the ACTION_UP
     * position.
     */
    public float touchDownX;
    public float touchDownY;


    @Override
    public int getLayoutRes()
    {
        return R.layout.fr_screen_f_r;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Day names use Joda's day of week (Monday is 1) minus one, so the days array needs seven
     * entries starting with Monday. Month entries are format patterns that take the day of month.
     * For Wednesday 5 March this reads days[2] and months[2] formatted with 5, and joins them as
     * "<day>, <date>".
     */
    public final void refreshDateTime()
    {
        DateTime dateTime = DateTime.now();
        String currentTime = DateFormats.format2(dateTime.toDate(), getString(R.string.lock_screen_time_pattern));

        String dayOfWeek = getResources().getStringArray(R.array.days)[dateTime.getDayOfWeek() - 1];
        String currentDate = String.format(getResources().getStringArray(R.array.months)[dateTime.getMonthOfYear() - 1], dateTime.getDayOfMonth());
        currentDate = QueryBuilder.chain(QueryBuilder.append(new StringBuilder(), dayOfWeek, ", ")).append(currentDate).toString();

        String nextAlarm = Settings.System.getString(getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        // The null test must come first; an empty value or one ending in "00:00" is treated the
        // same as no alarm.
        if (nextAlarm == null || nextAlarm.endsWith("00:00") || nextAlarm.length() == 0)
        {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        else
        {
            mAlarm.setText(nextAlarm);

            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        }

        mTime.setText(currentTime);
        mDate.setText(currentDate);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Status 1 means the system wallpaper is shown. From API 21 the parent and window are made
        // transparent and FLAG_SHOW_WALLPAPER lets the wallpaper show through. Below that the
        // wallpaper drawable is read, which needs storage permission. Without it, the status drops
        // back to 0 and the stored image file is used if it decodes.
        if (AppState.getLockscreenWallpaperStatus() == 1)
        {
            if ( Build.VERSION.SDK_INT >= 21)
            {
                mParent.setBackgroundDrawable(new ColorDrawable(0));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                Drawable wallpaperDrawable = WallpaperManager.getInstance(getActivity()).getDrawable();
                mParent.setBackgroundDrawable(wallpaperDrawable);
            }
            else
            {
                AppState.setLockscreenWallpaperStatus(0);
                Drawable drawable = Drawable.createFromPath(AppState.getFonPath());
                if(drawable != null)
                {
                    mParent.setBackgroundDrawable(drawable);
                }
            }
        }
        else
        {
            // When the stored image decodes but the media permission is missing, the status
            // switches to 1 for later runs. On API 33 and up the background is left unset this
            // time. Below 33, on API 21 and up, the wallpaper is shown at once. A file that fails
            // to decode changes nothing.
            Drawable drawable = Drawable.createFromPath(AppState.getFonPath());

            if(drawable != null)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                    {
                        mParent.setBackgroundDrawable(drawable);
                    }
                    else
                    {
                        AppState.setLockscreenWallpaperStatus(1);
                    }
                }
                else
                {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        mParent.setBackgroundDrawable(drawable);
                    }
                    else
                    {
                        AppState.setLockscreenWallpaperStatus(1);

                        if ( Build.VERSION.SDK_INT >= 21)
                        {
                            mParent.setBackgroundDrawable(new ColorDrawable(0));
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // Only for modes 0 and 2, the header's top margin becomes 1/25 of the screen height; a
            // 2000 px screen gives 80 px.
            if (AppState.getParam2() == 2 || AppState.getParam2() == 0)
            {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;

                LinearLayout headerView = (LinearLayout) getActivity().findViewById(R.id.header_view);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
                layoutParams.setMargins(0, screenHeight / 25, 0, 0);
            }
        }

        // Releasing the finger anywhere other than where it went down closes the screen
        getActivity().findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch( View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Coordinates are compared exactly, so any movement at all closes the
                        // screen, while a tap that does not move leaves it open.
                        if (touchDownX != event.getX() || touchDownY != event.getY())
                        {
                            closeScreen();
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes the root receive the
                // matching ACTION_UP.
                return true;
            }
        });

        refreshDateTime();

        // This local list shadows the field of the same name; the field is refilled from it below.
        final List<Advertisement> adList = Advertisement.getAdToLockList(0);

        this.adList.clear();
        // With no ads, a single null entry is added so the pager still has one page.
        if (adList == null || adList.size() == 0)
        {
            this.adList.add(null);
        }
        else
        {
            this.adList.addAll(adList);
        }

        mViewPager.setAdapter(new ImagePagerAdapter(getActivity(), this.adList));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);



        // The ad touch listener is attached only when the first entry is a real ad; otherwise the
        // Lsfs counter is incremented.
        if (this.adList != null && this.adList.size() > 0 && this.adList.get(0) != null)
        {
            View view = getActivity().findViewById(R.id.pager);

            if (this.adList.get(mViewPager.getCurrentItem()) != null)
            {
                view.setOnTouchListener(new FrTouchListener(ScreenFragmentFR.this));
            }
        }
        else
        {
            AppState.incrementLsfs();
        }
    }

    /**
     * Records the drop time, increments the Lsgl counter if Param1 is 1, resets Param1, then
     * clears the views, stops the clock and finishes the activity.
     */
    public void closeScreen()
    {
        AppState.setDropTime(getActivity());
        if (AppState.getParam1() == 1)
        {
            AppState.incrementLsgl();
        }
        AppState.setParam1(0);

        mParent.removeAllViews();
        handler.removeCallbacks(timeUpdater);
        onDestroyView();
        super.onDestroy();
        onDetach();
        getActivity().finish();
    }

    @Override
    public void onDestroy()
    {
        handler.removeCallbacks(timeUpdater);
        // Unregisters the pager adapter from the event bus; this needs mViewPager to still be
        // bound.
        EventBus.bus.unregister(mViewPager.getAdapter());
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        handler.removeCallbacks(timeUpdater);
        mParent.removeAllViews();
        AppState.setParam1(0);
        onDestroyView();
        super.onDestroy();
        super.onDetach();

        getActivity().finish();
    }


    @Override
    public void onPause()
    {
        handler.removeCallbacks(timeUpdater);

        // Same alarm visibility rule as in refreshDateTime, applied again as the screen pauses.
        String nextAlarm = Settings.System.getString(getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarm == null || nextAlarm.endsWith("00:00") || nextAlarm.length() == 0)
        {
            mAlarm.setVisibility(View.INVISIBLE);
            mAlarmIcon.setVisibility(View.INVISIBLE);
        }
        else
        {
            mAlarm.setText(nextAlarm);

            mAlarm.setVisibility(View.VISIBLE);
            mAlarmIcon.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Starts the clock loop at once; onPause removes it again, so each resume creates one
        // running loop.
        handler.post(timeUpdater);

        // Marks the ad on the current page with show status 1.
        if (adList != null && adList.size() > 0 && adList.get(mViewPager.getCurrentItem()) != null)
        {
            adList.get(mViewPager.getCurrentItem()).setShowStatus(1);
        }

        refreshDateTime();

        long rightNow = System.currentTimeMillis();
        // Seconds since the epoch, the unit WeatherPool times are compared in.
        int currentTime = (int) (rightNow / 1000);
        int now = currentTime;
        weatherPools = WeatherPool.getWeatherNow(currentTime);
        int currentTemp = 0;
        String weather_type = "no";

        // With no forecast the type stays "no" and the weather block is hidden below; with exactly
        // one, its values are used as they are.
        if (weatherPools.size() < 2)
        {
            if (weatherPools.size() == 1)
            {
                currentTemp = weatherPools.get(0).getWeatherTemp();
                weather_type = weatherPools.get(0).getWeatherType();
            }
        }
        else if (weatherPools.size() >= 2)
        {
            // Linear interpolation between two forecasts three hours apart
            int tempDif = (currentTime - weatherPools.get(0).getWeatherTime()) * (weatherPools.get(1).getWeatherTemp() - weatherPools.get(0).getWeatherTemp()) / 3 / 3600;
            // Example: forecasts of 10 and 16 degrees, now 5400 s after the first: 5400 * 6 / 3 /
            // 3600 = 3, giving 13 degrees. Integer division truncates toward zero.
            currentTemp = weatherPools.get(0).getWeatherTemp() + tempDif;
            // The icon comes from whichever forecast has the larger weight relative to now; on a
            // tie the second one wins.
            WeatherPool w1 = QueryBuilder.weight(weatherPools.get(0), now) > QueryBuilder.weight(weatherPools.get(1), now) ? weatherPools.get(0) : weatherPools.get(1);
            weather_type = w1.getWeatherType();
        }

        if (TextUtils.equals(weather_type, "no"))
        {
            mWeather.setVisibility(View.INVISIBLE);
            VerticalStrip.setVisibility(View.INVISIBLE);
        }
        else
        {
            mWeather.setVisibility(View.VISIBLE);
            VerticalStrip.setVisibility(View.VISIBLE);
            String temp = QueryBuilder.concat(Integer.toString(currentTemp), "\u00b0C");
            temperatuer.setText(temp);

            // The weather type string is used as a drawable resource name; getIdentifier returns 0
            // when no drawable has that name.
            int resId = getActivity().getResources().getIdentifier(weather_type, "drawable", getActivity().getPackageName());
            weatherIcon.setImageResource(resId);
        }

        Parameters param = Parameters.getFromDB();

        // When this setting is on, the city label is blanked instead of showing the stored city.
        if (AppState.getLockscreenCity())
        {
            cityName.setText("");
        }
        else
        {
            cityName.setText(param.getWeatherCity());
        }

        // Same rule as closeScreen: a Param1 of 1 is counted once in Lsgl and then reset, so it is
        // not counted twice.
        if (AppState.getParam1() == 1)
        {
            AppState.incrementLsgl();
            AppState.setParam1(0);
        }

        super.onResume();
    }

    @Override
    public void onStop()
    {
        handler.removeCallbacks(timeUpdater);

        super.onStop();
    }
}
