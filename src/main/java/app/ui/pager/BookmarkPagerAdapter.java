/*
 * Supplies a two-page pager of bookmark lists. Each page is a new BookmarkFragment whose
 * is_show_new argument differs by tab, with titles from the actual and old string resources read
 * through the stored context.
 */
package app.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;
import android.content.Context;
import android.os.Bundle;

import app.zallalio.R;

import ru.zallalio.fragment.main.bookmark.BookmarkFragment;

/**
 * Адаптер для вкладок закладок
 */
public class BookmarkPagerAdapter extends FragmentPagerAdapter {
    /**
     * Two tabs, both BookmarkFragment. Tab 0 passes is_show_new true, tab 1 passes false. Other
     * positions give "" and null; getCount() returns 2 to match.
     */
    public Context context;

    /**
     * The context is used only to look up page titles.
     */
    public BookmarkPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.actual);
            case 1:
                return context.getString(R.string.old);
        }
        return "";

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                // position, so the arguments are set before the fragment is attached.
                Fragment fragment1 = new BookmarkFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("is_show_new", true);
                fragment1.setArguments(bundle1);
                return fragment1;
            case 1:
                Fragment fragment2 = new BookmarkFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("is_show_new", false);
                fragment2.setArguments(bundle2);
                return fragment2;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
