package app.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;
import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.fragment.main.from_widget.FromWidgetFragment;
import ru.zallalio.model.Parameters;

public class WidgetPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public Context context;
    public Integer widgetMode;
    public List<FromWidgetFragment> fragments;

    public WidgetPagerAdapter(Context context, FragmentManager fm) {

        super(fm);
        // Read once at construction, so a later change does not alter the tab count. getCount() unboxes
        // it and throws NullPointerException if it is null.
        this.widgetMode = Parameters.getFromDB().isWidgetNew();
        this.fragments = new ArrayList<>();
        this.context = context;

        // One null slot per page, so fragments.set() in getItem() stays in range. Mode 1 gives 2 slots,
        // any other value gives 1.
        for (int i = 0; i < getCount(); i++) {
            fragments.add(null);
        }
    }

    @Override
    public int getCount() {
        if (widgetMode == 1)
            return 2;
        else
            return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.seed);
            case 1:
                return context.getString(R.string.no_seed);
        }
        return "";

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                FromWidgetFragment fragment1 = new FromWidgetFragment();
                Bundle bundle1 = new Bundle();
                // Tab 0 passes is_show_new false and tab 1 passes true, the reverse of
                // BookmarkPagerAdapter.
                bundle1.putBoolean("is_show_new", false);

                fragment1.setArguments(bundle1);
                fragments.set(0, fragment1);
                return fragment1;
            case 1:
                FromWidgetFragment fragment2 = new FromWidgetFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("is_show_new", true);
                fragment2.setArguments(bundle2);

                fragments.set(1, fragment2);
                return fragment2;
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The slot stays null until getItem() builds that page, and the fragment's adapter may also be
        // unset. Either case skips.
        FromWidgetFragment fromWidgetFragment = fragments.get(position);
        if (fromWidgetFragment != null) {
            if (fromWidgetFragment.adapter != null)
                fromWidgetFragment.adapter.setFantomVisible(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
