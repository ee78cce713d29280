/*
 * Binds the lock-screen layout's views into ScreenFragmentY's fields by id and wires the weather
 * block's click so it opens WeatherActivity and dismisses the lock screen. Each required lookup
 * throws if its id is missing or has the wrong type. unbind clears every field it set and the
 * click listener, and may run only once per binding.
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

public class ScreenFragmentY_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null so a second call can be
     * detected.
     */
    public ScreenFragmentY target;

  /**
   * The same view as target.mWeather, kept here so unbind can still clear its listener after that
   * field is set to null.
   */
  public View weatherOpenView;

    public ScreenFragmentY_ViewBinding(final ScreenFragmentY target, View source) {
    this.target = target;

    // Reused for the weather block, whose lookup message names both the field and its click
    // handler.
    View view;
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
    // Plain findRequiredView skips the type check, so these ids may be any view type, while the
    // AsType lookups must match the declared class.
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
    view = Utils.findRequiredView(source, R.id.weather_open, "field 'mWeather' and method 'onSubmit'");
    // castView checks that the view already found is a RelativeLayout before assigning it.
    target.mWeather = Utils.castView(view, R.id.weather_open, "field 'mWeather'", RelativeLayout.class);
    weatherOpenView = view;
    // Debounced so a quick double tap does not start the weather screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A loaded banner leaves param1 at 2; the click counts it once and resets it so later
        // paths do not count it again.
        if (AppState.getParam1() == 2) {
          AppState.incrementLsyl();
        }
        AppState.setParam1(0);
        // Started before dismissLockScreen, so the Intent is built while the host activity is still
        // live.
        target.startActivity(new Intent(target.getActivity(), WeatherActivity.class));
        target.dismissLockScreen();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenFragmentY target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the view hierarchy once the views are
    // gone.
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

    weatherOpenView.setOnClickListener(null);
    weatherOpenView = null;
  }
}
