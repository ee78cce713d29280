/*
 * Binds the views of ScreenFragmentF, including the lock, unlock, shortcut, swipe and semicircle
 * views plus the same clock, alarm, pager and weather views as the FR screen, into the fragment's
 * public fields. A click on the weather block opens WeatherActivity and then calls the fragment's
 * exitLockScreen. unbind nulls every bound field, removes the click listener and throws
 * IllegalStateException on a second call.
 */
package ru.zallalio.fragment.screen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.zallalio.activity.screen.WeatherActivity;

public class ScreenFragmentF_ViewBinding implements Unbinder
{
    public ScreenFragmentF target;

    /**
     * Holds the weather view so its listener can be removed in unbind.
     */
    public View weatherView;

    public ScreenFragmentF_ViewBinding(ScreenFragmentF target, View source)
    {
        this.target = target;

        // Each required lookup throws if the layout lacks the id or, for typed lookups, if the
        // view is of another class; the untyped ones accept any View.
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
        target.mUnlockView = Utils.findRequiredView(source, R.id.iv_unlock, "field 'mUnlockView'");
        target.mLockView = Utils.findRequiredView(source, R.id.iv_lock, "field 'mLockView'");
        target.mBrowserView = Utils.findRequiredViewAsType(source, R.id.iv_browser, "field 'mBrowserView'", ImageView.class);
        target.mTrashView = Utils.findRequiredView(source, R.id.iv_trash, "field 'mTrashView'");
        target.mCameraView = Utils.findRequiredView(source, R.id.iv_camera, "field 'mCameraView'");
        target.mStarView = Utils.findRequiredView(source, R.id.iv_star, "field 'mStarView'");
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mAlarm'", TextView.class);
        target.mAlarmIcon = Utils.findRequiredView(source, R.id.iv_alarm_icon, "field 'mAlarmIcon'");
        target.mSemiCircle = Utils.findRequiredView(source, R.id.iv_semicircle, "field 'mSemiCircle'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);

        target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'cityName'", TextView.class);
        target.temperatuer = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'temperatuer'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'weatherIcon'", ImageView.class);
        target.swipeLeftIcon = Utils.findRequiredViewAsType(source, R.id.swipeLeft, "field 'swipeLeftIcon'", ImageView.class);
        target.swipeRightIcon = Utils.findRequiredViewAsType(source, R.id.swipeRight, "field 'swipeRightIcon'", ImageView.class);
        target.VerticalStrip = Utils.findRequiredView(source, R.id.vertical_strip, "field 'VerticalStrip'");

        // The weather block is found once and used both for the mWeather field and as the click
        // target.
        View view = Utils.findRequiredView(source, R.id.weather_open, "field 'mWeather' and method 'onSubmit'");
        target.mWeather = Utils.castView(view, R.id.weather_open, "field 'mWeather'", RelativeLayout.class);
        weatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v)
            {
                // The activity is started before exitLockScreen runs, so the fragment is still
                // attached when the Intent is built.
                target.startActivity(new Intent(target.getActivity(), WeatherActivity.class));
                target.exitLockScreen();
            }
        });
    }

    @Override
    public void unbind()
    {
        ScreenFragmentF target = this.target;
        // A second unbind fails here, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled so the fragment keeps no views after its
        // own view is gone.
        target.mParent = null;
        target.mUnlockView = null;
        target.mLockView = null;
        target.mBrowserView = null;
        target.mTrashView = null;
        target.mCameraView = null;
        target.mStarView = null;
        target.mTime = null;
        target.mDate = null;
        target.mAlarm = null;
        target.mAlarmIcon = null;
        target.mSemiCircle = null;
        target.mViewPager = null;
        target.cityName = null;
        target.temperatuer = null;
        target.weatherIcon = null;
        target.swipeLeftIcon = null;
        target.swipeRightIcon = null;
        target.VerticalStrip = null;
        target.mWeather = null;

        // Removing the listener drops the anonymous class's reference back to this binding and its
        // fragment.
        weatherView.setOnClickListener(null);
        weatherView = null;
    }
}
