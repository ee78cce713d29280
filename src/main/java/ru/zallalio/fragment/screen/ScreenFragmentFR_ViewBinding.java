/*
 * Binds each view of ScreenFragmentFR from the inflated root into the fragment's public fields and
 * wires the weather block's click. unbind clears every field and the listener; it works once per
 * binding and throws IllegalStateException if called again.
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

public class ScreenFragmentFR_ViewBinding implements Unbinder
{
    public ScreenFragmentFR target;

    /**
     * Kept so unbind can detach the click listener after the fragment field has been cleared.
     */
    public View weatherView;

    public ScreenFragmentFR_ViewBinding(ScreenFragmentFR target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so the layout must contain every id bound here.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mAlarm'", TextView.class);
        target.mAlarmIcon = Utils.findRequiredView(source, R.id.iv_alarm_icon, "field 'mAlarmIcon'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);

        target.cityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'cityName'", TextView.class);
        target.temperatuer = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'temperatuer'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'weatherIcon'", ImageView.class);
        target.VerticalStrip = Utils.findRequiredView(source, R.id.vertical_strip, "field 'VerticalStrip'");

        // One lookup serves both the mWeather field and the click target.
        View view = Utils.findRequiredView(source, R.id.weather_open, "field 'mWeather' and method 'onSubmit'");
        target.mWeather = Utils.castView(view, R.id.weather_open, "field 'mWeather'", RelativeLayout.class);
        weatherView = view;
        // The debouncing listener suppresses rapid repeated clicks, so one tap opens at most one
        // weather screen.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v)
            {
                // The weather screen is started before closeScreen finishes the activity, while
                // getActivity still returns it.
                target.startActivity(new Intent(target.getActivity(), WeatherActivity.class));
                target.closeScreen();
            }
        });
    }

    @Override
    public void unbind()
    {
        ScreenFragmentFR target = this.target;
        // Clearing target first makes any second call fail here instead of writing into the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mParent = null;
        target.mTime = null;
        target.mDate = null;
        target.mAlarm = null;
        target.mAlarmIcon = null;
        target.mViewPager = null;
        target.cityName = null;
        target.temperatuer = null;
        target.weatherIcon = null;
        target.VerticalStrip = null;
        target.mWeather = null;

        weatherView.setOnClickListener(null);
        weatherView = null;
    }
}
