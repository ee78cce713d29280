/*
 * Supplies a three-page pager of company lists. Positions 0 and 2 both create CompanyFragment,
 * told apart only by a page_num argument equal to their position. Position 1 creates
 * CompanyAllFragment with an empty bundle. Titles come from string resources through the stored
 * context.
 */
package app.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;
import android.content.Context;
import android.os.Bundle;

import app.zallalio.R;

import ru.zallalio.fragment.main.company.CompanyAllFragment;
import ru.zallalio.fragment.main.company.CompanyFragment;

/**
 * Adapter for the company tabs
 */
public class CompanyPagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public CompanyPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.com_subs);
            case 1:
                return context.getString(R.string.com_all);
            case 2:
                return context.getString(R.string.com_black);
        }
        return "";

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                Fragment fragment1 = new CompanyFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("page_num", 0);
                fragment1.setArguments(bundle1);
                return fragment1;
            // The cases are not in order, but each is keyed by position; page_num is all that
            // separates this CompanyFragment from tab 0's.
            case 2:
                Fragment fragment2 = new CompanyFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("page_num", 2);
                fragment2.setArguments(bundle2);
                return fragment2;
            case 1:
                Fragment fragment3 = new CompanyAllFragment();
                Bundle bundle3 = new Bundle();
                // An empty bundle still makes getArguments() return a non-null value in the
                // fragment.
                fragment3.setArguments(bundle3);
                return fragment3;
        }
        return null;
    }

    @Override
    public int getCount() {
        // This count matches the three cases in getItem() and getPageTitle(); any higher position
        // would get a null fragment and an empty title.
        return 3;
    }

}
