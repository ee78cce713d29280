/*
 * Binding class for ScreenFragmentROld. The constructor stores the target, requires rl_root to be
 * a RelativeLayout in the source view and then throws, so construction never returns normally.
 * unbind always throws IllegalStateException.
 */
package ru.zallalio.fragment.screen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScreenFragmentROld_ViewBinding
implements Unbinder
{

    public ScreenFragmentROld target;

    @UiThread
    public ScreenFragmentROld_ViewBinding(ScreenFragmentROld target, View source)
    {
        this.target = target;
        // This lookup throws first if rl_root is missing or is not a RelativeLayout.
        RelativeLayout root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRoot'", RelativeLayout.class);
        // У ScreenFragmentROld нет поля для привязки, поэтому привязка всегда прерывается
        throw null;
    }

    @Override
    @CallSuper
    public void unbind()
    {
        throw new IllegalStateException("Bindings already cleared.");
    }

}
