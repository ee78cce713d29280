/*
 * ButterKnife binding for LauncherActivity that looks up the progress bar and the init text view
 * by id and assigns them to the target's public fields.
 */
package ru.zallalio.activity.enter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
	public LauncherActivity target;

	public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
		this.target = target;

		// A required lookup throws when the id is missing from the layout or the view has the
		// wrong type.
		target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress
				, "field 'mProgress'", ProgressBar.class);
		target.init_text = Utils.findRequiredViewAsType(source, R.id.init_text, "field 'init_text'", TextView.class);
	}

	@Override
	public void unbind() {
		LauncherActivity target = this.target;
		// A second call to unbind fails, because the target reference was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mProgress = null;
	}
}
