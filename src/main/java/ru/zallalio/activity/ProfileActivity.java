/*
 * Hosts ProfileFragment under a toolbar titled with the profile string. The launching intent's
 * extras become the fragment's arguments, and the toolbar is exposed through ToolbarHost.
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

import ru.zallalio.fragment.profile.ProfileFragment;

public class ProfileActivity extends LocationActivity implements ToolbarHost {

	public static void start(Context context) {
		context.startActivity(new Intent(context, ProfileActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_interest);
		ButterKnife.bind(this);

		Fragment fragment = new ProfileFragment();
		fragment.setArguments(getIntent().getExtras());
		showFragment(fragment);

		// mToolbar is set only by ButterKnife.bind above, so this call must come after it.
		mToolbar.setTitle(R.string.profile);
	}

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}
}
