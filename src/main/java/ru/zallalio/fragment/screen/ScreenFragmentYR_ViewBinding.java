/*
 * Binds the lock-screen layout's views into ScreenFragmentYR's fields by id and wires the click on
 * the weather block; unbind undoes both. findRequiredView and findRequiredViewAsType throw when an
 * id is missing or has the wrong type, so the layout must contain every listed view.
 */
package ru.zallalio.fragment.screen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.util.AppState;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.zallalio.activity.screen.WeatherActivity;

public class ScreenFragmentYR_ViewBinding implements Unbinder {
  public ScreenFragmentYR target;

  /**
   * Kept so unbind can detach the click listener after the matching field on the fragment has been
   * cleared.
   */
  public View weatherOpenView;

  public ScreenFragmentYR_ViewBinding(final ScreenFragmentYR target, View source) {
    this.target = target;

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
    View view = Utils.findRequiredView(source, R.id.weather_open, "field 'mWeather' and method 'onSubmit'");
    target.mWeather = Utils.castView(view, R.id.weather_open, "field 'mWeather'", RelativeLayout.class);
    weatherOpenView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. A click counts a loaded banner when
    // param1 is 2, resets param1, opens WeatherActivity and then closes the lock screen through
    // finishScreen, which finishes the host activity after the intent has been sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (AppState.getParam1() == 2) {
          AppState.incrementLsyl();
        }
        AppState.setParam1(0);
        target.startActivity(new Intent(target.getActivity(), WeatherActivity.class));
        target.finishScreen();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenFragmentYR target = this.target;
    // A second unbind throws because target was set to null on the first.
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

    weatherOpenView.setOnClickListener(null);
    weatherOpenView = null;
  }
}
