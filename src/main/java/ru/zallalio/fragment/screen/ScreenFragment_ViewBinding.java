/*
 * Copies the screen fragment's layout views into its fields and gives the weather area a debounced
 * click handler, then undoes both in unbind. The constructor must run on an inflated layout that
 * contains every listed id, since each lookup is required and fails rather than returning null.
 * The click handler sets the weather mode in AppState to 0, opens WeatherActivity from the
 * fragment and then closes the screen. The binding keeps the fragment and the clicked view so that
 * unbind can null the fragment's fields and detach the listener, and unbind works only once.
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

import app.util.AppState;

import ru.zallalio.activity.screen.WeatherActivity;

public class ScreenFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  public ScreenFragment target;

  /**
   * Kept apart from the fragment's mWeather field so the listener can still be removed after that
   * field has been nulled.
   */
  public View mWeatherView;

  public ScreenFragment_ViewBinding(final ScreenFragment target, View source) {
    this.target = target;

    View view;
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
    // One lookup serves both the field and the click handler, and the description names both uses
    // so an error for a missing view reports either.
    view = Utils.findRequiredView(source, R.id.weather_open, "field 'mWeather' and method 'onSubmit'");
    target.mWeather = Utils.castView(view, R.id.weather_open, "field 'mWeather'", RelativeLayout.class);
    mWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Mode 1 goes through the AppState reset before mode 0 is set, while any other mode is
        // simply overwritten with 0.
        if (AppState.getWeatherMode().intValue() == 1) {
          AppState.resetWeatherMode();
        }
        AppState.setWeatherMode(0);
        // The Intent is built from the fragment's activity, so the click expects the fragment to
        // still be attached.
        target.startActivity(new Intent(target.getActivity(), WeatherActivity.class));
        // closeScreen runs only after the activity start has been requested.
        target.closeScreen();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment drop its references to the old view tree.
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

    // The listener holds the fragment through the final constructor parameter, so it is detached
    // before the view reference is dropped.
    mWeatherView.setOnClickListener(null);
    mWeatherView = null;
  }
}
