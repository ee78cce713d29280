/*
 * Binds InterestActivity's toolbar from the layout by id. unbind nulls it and the target, and
 * throws IllegalStateException if the binding was already cleared.
 */
package ru.zallalio.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InterestActivity_ViewBinding implements Unbinder {
    public InterestActivity target;

    /**
     * Only the toolbar is bound; the activity adds the fragment content itself.
     */
    public InterestActivity_ViewBinding(InterestActivity target, View view) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        InterestActivity interestActivity = this.target;
        if (interestActivity != null) {
            this.target = null;
            interestActivity.mToolbar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
