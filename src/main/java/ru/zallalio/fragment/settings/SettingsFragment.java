/*
 * Shows the lockscreen settings stored in AppState and waits for a registration_finish request in
 * the background. onActivityCreated marks the user logged in, restarts the registration loader
 * when registration is unfinished, and copies the stored lock flags, city option, wallpaper choice
 * and lock type into the check boxes and radio buttons. Choosing the second wallpaper asks for
 * storage permission when needed, and a counter carried across onPause and onResume applies the
 * answer once the permission screen returns. The save handler in the binding class writes the
 * controls back and shares mFinishOnLoad and mRegistrationStartTime with onActivityCreated and
 * onLoadFinished.
 */
package ru.zallalio.fragment.settings;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.fragment.BaseToolbarFragment;
import app.network.load.FormLoader;
import app.core.load.FormRequest;
import app.util.AppState;

import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.api.response.BaseResponse;

public class SettingsFragment extends BaseToolbarFragment implements LoaderManager.LoaderCallbacks {
	@BindView(R.id.settings_lockcreen_statusbar)
	public CheckBox mStatusBar;
	@BindView(R.id.settings_lockcreen_navigation)
	public CheckBox mNavigation;
	@BindView(R.id.settings_lockcreen_city)
	public CheckBox mCityHide;
	@BindView(R.id.settings_lockcreen_wallpaper1)
	public RadioButton settings_lockcreen_wallpaper1;
	@BindView(R.id.settings_lockcreen_wallpaper2)
	public RadioButton settings_lockcreen_wallpaper2;
	@BindView(R.id.settings_lockcreen_wallpaper3)
	public RadioButton settings_lockcreen_wallpaper3;
	@BindView(R.id.settings_lockcreen_type1)
	public RadioButton settings_lockcreen_type1;
	@BindView(R.id.settings_lockcreen_type2)
	public RadioButton settings_lockcreen_type2;
	@BindView(R.id.progressBar)
	public View mProgress;

	/**
	 * Encodes the two check boxes: 1 status bar only, 2 navigation only, 3 both, 0 neither; the
	 * save handler rebuilds it the same way.
	 */
	public int mLockFlags = 0;
	/**
	 * Stored value 1 selects the first lock type button; any other value selects the second.
	 */
	public int mLockType = 0;
	/**
	 * 1 once storage permission has been requested from the second wallpaper option, 2 once the
	 * permission's screen has paused this one. The next onResume then applies the outcome.
	 */
	public int mWallpaperPermissionPending = 0;
	/**
	 * Set by the save handler while registration is unfinished, so the loader's result opens
	 * MainActivity instead of the button.
	 */
	public boolean mFinishOnLoad = false;
	/**
	 * Time of the loader restart in onActivityCreated; the save handler stops waiting once more
	 * than 50000 ms have passed since it.
	 */
	public long mRegistrationStartTime = 0L;

	public SettingsFragment() {
		new Handler();
		Runnable registration_finish_timer = new Thread(new Runnable() {
			@Override
			public void run() {
				new FormRequest(getActivity(),"registration_finish");
			}
		});
	}


	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppState.setLoggedIn(true);
		if (!AppState.isRegistrationFinished()) {                   //если регистрация не окончена
			mRegistrationStartTime = System.currentTimeMillis();           //фиксируем время
			// The id selects the FormLoader in onCreateLoader, and its result arrives in
			// onLoadFinished.
			getLoaderManager().restartLoader(R.id.registration_finish, null, this);
		}
		String test = "UserHolder.getSettingsLevel()"
				+ AppState.context.getSharedPreferences("app_state", 0).getInt("SettingsLevel", 1);
		String sFlag = "UserHolder.getWallpaperStatus()" + AppState.getLockscreenWallpaperStatus();
		mLockFlags = AppState.getLockFlags();
		mLockType = AppState.getLockType();
		// For example, stored flags 3 checks both boxes and 2 checks only navigation.
		if ((mLockFlags == 1) || (mLockFlags == 3))
			mStatusBar.setChecked(true);
		else
			mStatusBar.setChecked(false);
		if ((mLockFlags == 2) || (mLockFlags == 3))
			mNavigation.setChecked(true);
		else
			mNavigation.setChecked(false);

		if (AppState.getLockscreenCity())
			mCityHide.setChecked(true);
		else
			mCityHide.setChecked(false);

		// An empty stored path hides the third wallpaper option; stored status 1 then selects the
		// second option and re-runs its permission check, which may start a request.
		if (AppState.getFonPath().equals("")) {
			settings_lockcreen_wallpaper3.setVisibility(View.GONE);
			if (AppState.getLockscreenWallpaperStatus() == 1) {
				settings_lockcreen_wallpaper2.setChecked(true);
				onCheck_settings_lockcreen_wallpaper2();
			} else
				settings_lockcreen_wallpaper1.setChecked(true);
		} else
			settings_lockcreen_wallpaper3.setChecked(true);
		if(mLockType == 1)
			settings_lockcreen_type1.setChecked(true);
		else
			settings_lockcreen_type2.setChecked(true);


	}

	@Override
	public int getLayoutRes() {
		return R.layout.fr_settings;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only an outstanding request advances 1 to 2, because the permission screen pausing this
		// fragment is what lets the next onResume act.
		if (mWallpaperPermissionPending > 0)
			mWallpaperPermissionPending = 2;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		// Value 1 without an intervening pause is ignored, so a resume before the permission
		// screen has been shown does not read the answer too early.
		if (mWallpaperPermissionPending > 1) {
			mWallpaperPermissionPending = 0;
			// the answer to the permission that onCheck_settings_lockcreen_wallpaper2 asked for
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// From API 33, image-media read access alone counts as granted; below it, both
				// external storage permissions must be held. A grant selects the second wallpaper
				// with status 1, and a refusal moves a checked second option back to the first
				// with status 0.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
						? ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == 0
						: ((ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0) &&
						(ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0))) {
					settings_lockcreen_wallpaper2.setChecked(true);
					settings_lockcreen_wallpaper1.setChecked(false);
					AppState.setLockscreenWallpaperStatus(1);
				} else if (settings_lockcreen_wallpaper2.isChecked()) {
					settings_lockcreen_wallpaper2.setChecked(false);
					settings_lockcreen_wallpaper1.setChecked(true);
					AppState.setLockscreenWallpaperStatus(0);
				}
			}
			else
			{
				// Without runtime permissions, the second wallpaper is applied directly.
				settings_lockcreen_wallpaper2.setChecked(true);
				settings_lockcreen_wallpaper1.setChecked(false);
				AppState.setLockscreenWallpaperStatus(1);
			}
		}
		super.onResume();
	}


	@OnClick(R.id.settings_lockcreen_wallpaper2)
	public void onCheck_settings_lockcreen_wallpaper2() {

		// проверяем на доступ к внешней памяти
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// When both storage permissions are already held, nothing further happens and the
			// pending counter keeps its value.
			if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
					(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
				//проверка на доступ к внешней памяти ОК
			} else {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
					ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1011);
				else
					ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1011);
				// чтобы продолжить работу с фоном после получения прав, выставляем флаг
				mWallpaperPermissionPending = 1;
			}
		}
	}


	@Override
	public Loader<BaseResponse> onCreateLoader(int id, Bundle args) {
		// Only the registration_finish id has a loader; any other id yields null.
		switch (id) {
			case R.id.registration_finish:
				return new FormLoader(getActivity(), "registration_finish");
			default:
				break;
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// A null result leaves registration unfinished, so a later save still waits or times out.
		if (data != null) {
			AppState.setRegistrationFinished(true);
			if (mFinishOnLoad) {
				MainActivity.start(getActivity());
				getActivity().finish();
			}
		}
	}


	@Override
	public void onLoaderReset(Loader loader) {
	}
}
