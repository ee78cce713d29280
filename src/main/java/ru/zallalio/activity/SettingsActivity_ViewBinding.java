/*
 * Looks up the required toolbar view into SettingsActivity.mToolbar and clears it in unbind(),
 * which throws on a second call.
 */
package ru.zallalio.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {

	public SettingsActivity target;

	public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {

		SettingsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
	}
}
