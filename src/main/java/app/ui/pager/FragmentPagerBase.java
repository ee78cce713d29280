package app.ui.pager;

import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

/**
 * Shared base that only forwards the FragmentManager to FragmentPagerAdapter.
 */
public abstract class FragmentPagerBase extends FragmentPagerAdapter {

    public FragmentPagerBase(FragmentManager fm) {
        super(fm);
    }
}
