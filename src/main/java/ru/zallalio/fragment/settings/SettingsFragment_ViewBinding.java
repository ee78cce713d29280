/*
 * Binds the settings fragment's controls and wires two debounced clicks: the second wallpaper
 * option calls the fragment's permission check, and the save button writes every control back to
 * AppState. After saving, it opens MainActivity at once when registration has finished or more
 * than 50 seconds have passed since the fragment started waiting. Otherwise it shows the progress
 * bar and leaves navigation to the fragment's loader callback. unbind clears the fields and both
 * listeners and works only once.
 */
package ru.zallalio.fragment.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.util.AppState;

import ru.zallalio.activity.main.MainActivity;

public class SettingsFragment_ViewBinding implements Unbinder {
  public SettingsFragment target;

  /**
   * Kept so unbind can remove the listener after the matching fragment field has been nulled.
   */
  public View mWallpaper2View;

  public View mSaveView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgress'");
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_statusbar, "field 'mStatusBar'", CheckBox.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_navigation, "field 'mNavigation'", CheckBox.class);
    target.mCityHide = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_city, "field 'mCityHide'", CheckBox.class);
    target.settings_lockcreen_wallpaper1 = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_wallpaper1, "field 'settings_lockcreen_wallpaper1'", RadioButton.class);
    // The same view feeds the fragment's field and the click handler, so one required lookup
    // covers both.
    view = Utils.findRequiredView(source, R.id.settings_lockcreen_wallpaper2, "field 'settings_lockcreen_wallpaper2' and method 'onCheck_settings_lockcreen_wallpaper2'");
    target.settings_lockcreen_wallpaper2 = Utils.castView(view, R.id.settings_lockcreen_wallpaper2, "field 'settings_lockcreen_wallpaper2'", RadioButton.class);
    mWallpaper2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck_settings_lockcreen_wallpaper2();
      }
    });
    target.settings_lockcreen_wallpaper3 = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_wallpaper3, "field 'settings_lockcreen_wallpaper3'", RadioButton.class);
    target.settings_lockcreen_type1 = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_type1, "field 'settings_lockcreen_type1'", RadioButton.class);
    target.settings_lockcreen_type2 = Utils.findRequiredViewAsType(source, R.id.settings_lockcreen_type2, "field 'settings_lockcreen_type2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSubmit'");
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Later checks override earlier ones: status bar only gives 1, navigation only gives 2,
        // both give 3, and neither stays 0.
        target.mLockFlags = 0;
        if (target.mStatusBar.isChecked())
          target.mLockFlags = 1;
        if (target.mNavigation.isChecked())
          target.mLockFlags = 2;
        if (target.mStatusBar.isChecked() && target.mNavigation.isChecked())
          target.mLockFlags = 3;
        if (target.mCityHide.isChecked())
          AppState.setLockscreenCity(true);
        else
          AppState.setLockscreenCity(false);

        AppState.setLoggedIn(true);
        // The third option keeps the stored path with status 3. Any other choice clears the path,
        // which hides the third option next time, and stores 1 for the second option or 0 for the
        // first.
        if (target.settings_lockcreen_wallpaper3.isChecked()) {
          AppState.setLockscreenWallpaperStatus(3);
        } else {
          AppState.setFonPath("");
          if (target.settings_lockcreen_wallpaper2.isChecked())
            AppState.setLockscreenWallpaperStatus(1);
          else
            AppState.setLockscreenWallpaperStatus(0);
        }
        if (target.settings_lockcreen_type1.isChecked())
          AppState.setLockType(1);
        else
          AppState.setLockType(0);
        AppState.setLockFlags(target.mLockFlags);
        // Example: a save 30000 ms after waiting began shows the progress bar and sets
        // mFinishOnLoad, while a save at 60000 ms opens MainActivity even though registration is
        // unfinished.
        if (AppState.isRegistrationFinished()) {
          target.mProgress.setVisibility(View.INVISIBLE);        //убираем прогресс
          MainActivity.start(target.getActivity());              //переходим в главную активити
          target.getActivity().finish();
        } else if (System.currentTimeMillis() - target.mRegistrationStartTime > 50000L) //прошло более 50 секунд с начала загрузки
        {
          target.mProgress.setVisibility(View.INVISIBLE);
          MainActivity.start(target.getActivity());
          target.getActivity().finish();
        } else {
          // onLoadFinished reads this flag to navigate once a non-null result arrives.
          target.mFinishOnLoad = true;                           //по окончании загрузки перейти в главную активити
          target.mProgress.setVisibility(View.VISIBLE);          //показываем ProgressBar
        }
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mStatusBar = null;
    target.mNavigation = null;
    target.mCityHide = null;
    target.settings_lockcreen_wallpaper1 = null;
    target.settings_lockcreen_wallpaper2 = null;
    target.settings_lockcreen_wallpaper3 = null;
    target.settings_lockcreen_type1 = null;
    target.settings_lockcreen_type2 = null;

    // Both listeners capture the fragment, so they are detached before the view references are
    // dropped.
    mWallpaper2View.setOnClickListener(null);
    mWallpaper2View = null;

    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
