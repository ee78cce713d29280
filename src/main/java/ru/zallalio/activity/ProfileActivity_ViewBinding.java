/*
 * Looks up the required toolbar view into ProfileActivity.mToolbar and clears it again in
 * unbind(), which throws if called a second time.
 */
package ru.zallalio.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {

	public ProfileActivity target;

	public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {

		ProfileActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
	}
}
