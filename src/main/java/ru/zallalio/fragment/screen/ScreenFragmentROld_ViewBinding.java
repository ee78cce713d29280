package ru.zallalio.fragment.screen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The constructor requires rl_root, which throws if it is missing. A second unbind throws.
 */
public class ScreenFragmentROld_ViewBinding
implements Unbinder
{

    public ScreenFragmentROld target;

    @UiThread
    public ScreenFragmentROld_ViewBinding(ScreenFragmentROld target, View source)
    {
        this.target = target;
        // ScreenFragmentROld has no field to bind, so the view is only required to exist
        RelativeLayout root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }

}
