/*
 * Fragment whose only bound view is its root RelativeLayout, filled by
 * ScreenFragmentGR_ViewBinding.
 */
package ru.zallalio.fragment.screen;

import android.widget.RelativeLayout;

import app.zallalio.R;

import app.ui.fragment.BaseToolbarFragment;

import butterknife.BindView;

public class ScreenFragmentGR extends BaseToolbarFragment
{
    @BindView(R.id.rl_root)
    public RelativeLayout mRoot;
}
