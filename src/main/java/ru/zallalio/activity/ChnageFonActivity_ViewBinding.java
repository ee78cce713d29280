/*
 * Binds ChnageFonActivity's toolbar, preview image and two buttons from the inflated layout.
 * Clicks go to onSaveClick and onChangeClick through debouncing listeners. unbind reverses every
 * assignment and clears both listeners; a second call throws IllegalStateException.
 */
package ru.zallalio.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChnageFonActivity_ViewBinding implements Unbinder {
    public ChnageFonActivity target;
    /**
     * The two button views are kept so unbind can remove their click listeners after the
     * activity's fields are nulled.
     */
    public View saveView;
    public View changeView;

    public ChnageFonActivity_ViewBinding(ChnageFonActivity target, View source) {
        this.target = target;

        // The findRequired lookups fail at bind time if an id is missing from the layout or has
        // another view type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFon = Utils.findRequiredViewAsType(source, R.id.iv_fon, "field 'mFon'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'mSave' and method 'onSaveClick'");
        target.mSave = view;
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick(v);
            }
        });
        View changeView = Utils.findRequiredView(source, R.id.btn_change, "field 'mChange' and method 'onChangeClick'");
        target.mChange = changeView;
        // The local changeView shadows the field, so the field is set through this. Without it,
        // unbind would call setOnClickListener on null.
        this.changeView = changeView;
        changeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ChnageFonActivity chnageFonActivity = target;
        if (chnageFonActivity != null) {
            target = null;
            chnageFonActivity.mToolbar = null;
            chnageFonActivity.mFon = null;
            chnageFonActivity.mSave = null;
            chnageFonActivity.mChange = null;
            saveView.setOnClickListener(null);
            saveView = null;
            changeView.setOnClickListener(null);
            changeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
