/*
 * Hosts SettingsFragment under a toolbar titled with the settings string, with the intent extras
 * as the fragment's arguments. Back presses go to the main screen instead of the previous one.
 */
package ru.zallalio.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.LocationActivity;
import app.ui.ToolbarHost;
import app.util.AppState;

import ru.zallalio.AppDelegate;
import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.fragment.settings.SettingsFragment;

public class SettingsActivity extends LocationActivity implements ToolbarHost {

	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingsActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_interest);
		ButterKnife.bind(this);

		Fragment fragment = new SettingsFragment();
		fragment.setArguments(getIntent().getExtras());
		showFragment(fragment);

		// ButterKnife.bind fills mToolbar, so the title can only be set after it.
		mToolbar.setTitle(R.string.settings);
	}

	// Back navigation is only handled once registration is finished
	@Override
	public void onBackPressed() {
		// Before registration is finished the press does nothing, since super.onBackPressed() is
		// never called. After that, MainActivity is started and this activity finishes.
		if (AppState.isRegistrationFinished()) {
			AppDelegate application = (AppDelegate)getApplication();
			application.refreshScreenService();
			application.startControlService();
			// Services are refreshed and started before the registration flow proceeds to the
			// main screen, as Save does.
			MainActivity.start(this);
			finish();
		}
	}

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}
}
