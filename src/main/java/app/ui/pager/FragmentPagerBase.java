package app.ui.pager;

import android.app.FragmentManager;

/**
 * Shared base that only forwards the FragmentManager to h.n.a.b.
 */
public abstract class FragmentPagerBase extends h.n.a.b {

    public FragmentPagerBase(FragmentManager fm) {
        super(fm);
    }
}
