/*
 * Binds ScreenFragmentR's views. The constructor looks up each required id in the source view and
 * writes it into the fragment's public fields, and wires the weather block so a click opens
 * WeatherActivity and finishes the host activity. unbind clears those fields and removes the click
 * listener. Any missing or mistyped required view makes the constructor throw. unbind works once:
 * it clears target first, so a second call throws IllegalStateException.
 */
package ru.zallalio.fragment.screen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.zallalio.activity.screen.WeatherActivity;

public class ScreenFragmentR_ViewBinding
        implements Unbinder
{

    public ScreenFragmentR target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    public View weatherView;

    @UiThread
    public ScreenFragmentR_ViewBinding(final ScreenFragmentR target, View source)
    {
        this.target = target;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
        target.mParent =  Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
        // weather_open is fetched as a plain View because it serves both the field and the click
        // handler. castView then checks that it is a RelativeLayout.
        View view = Utils.findRequiredView(source, R.id.weather_open, "field 'mWeather' and method 'onSubmit'");
        target.mWeather = Utils.castView(view, R.id.weather_open, "field 'mWeather'", RelativeLayout.class);
        weatherView = view;
        // The debouncing listener from the binding library drops repeated clicks that arrive in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // The weather screen is started before the lock-screen activity finishes. The
                // click therefore leaves the lock screen and shows the weather activity.
                target.startActivity(new Intent(target.getActivity(), WeatherActivity.class));
                target.getActivity().finish();
            }
        });

        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mAlarm'", TextView.class);
        target.mAlarmIcon = Utils.findRequiredView(source, R.id.iv_alarm_icon, "field 'mAlarmIcon'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'cityName'", TextView.class);
        target.temperatuer = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'temperatuer'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'weatherIcon'", ImageView.class);
        target.VerticalStrip = Utils.findRequiredView(source, R.id.vertical_strip, "field 'VerticalStrip'");

    }

    @Override
    @CallSuper
    public void unbind()
    {
        ScreenFragmentR target = this.target;
        // target is cleared before the fields, so a repeated unbind hits this check instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mParent = null;
        target.mWeather = null;

        target.mTime = null;
        target.mDate = null;
        target.mAlarm = null;
        target.mAlarmIcon = null;
        target.mViewPager = null;
        target.cityName = null;
        target.temperatuer = null;
        target.weatherIcon = null;
        target.VerticalStrip = null;

        // Removing the listener drops the anonymous listener's reference to the fragment along
        // with the view reference.
        weatherView.setOnClickListener(null);
        weatherView = null;
    }

}
