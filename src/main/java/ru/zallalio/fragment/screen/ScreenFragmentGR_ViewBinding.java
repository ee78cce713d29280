/*
 * Binds the single root view of ScreenFragmentGR and clears it again in unbind, which works once
 * per binding.
 */
package ru.zallalio.fragment.screen;

import android.view.View;
import android.widget.RelativeLayout;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScreenFragmentGR_ViewBinding implements Unbinder
{
    public ScreenFragmentGR target;

    public ScreenFragmentGR_ViewBinding( ScreenFragmentGR target,  View source)
    {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        ScreenFragmentGR target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
    }
}
