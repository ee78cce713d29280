/*
 * Sets up a pager with tabs, keeping a fixed window of two retained pages and taking its adapter
 * from createTabAdapter. Once the tabs are linked, the first two tabs have their default look
 * replaced with a counter view named after the adapter's page title. The adapter must be a
 * MessagesPagerAdapter, because the tab loop casts it to reach its context and titles.
 */
package ru.zallalio.fragment.main;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.ui.fragment.SearchToolbarFragment;

import app.ui.pager.FragmentPagerBase;
import app.ui.pager.MessagesPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import ru.zallalio.widget.TabWithCount;

public class PagerFragmentWithCustomTabs extends SearchToolbarFragment {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.pager)
    public ViewPager mViewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentPagerBase adapter = createTabAdapter();
        final int offscreenPageLimit = 2;

        mViewPager.setOffscreenPageLimit(offscreenPageLimit);
        mViewPager.setAdapter(adapter);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setupWithViewPager(mViewPager);

                // This runs only after setupWithViewPager, because that call rebuilds the tab list
                // and would drop any custom views set before it.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = mTabLayout.getTabAt(i);
                    MessagesPagerAdapter tabAdapter = (MessagesPagerAdapter) adapter;
                    // the first two tabs get a custom view that shows a counter
                    if (i == 0) {
                        // The boolean argument is the only difference between the two counter
                        // tabs. Tabs from index 2 onward keep the default view.
                        TabWithCount tabView = new TabWithCount(tabAdapter.context, true);
                        tabView.setName(tabAdapter.getPageTitle(i).toString());
                        tab.setCustomView(tabView);
                    }
                    if (i == 1) {
                        TabWithCount tabView = new TabWithCount(tabAdapter.context, false);
                        tabView.setName(tabAdapter.getPageTitle(i).toString());
                        tab.setCustomView(tabView);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_pager;
    }

    public FragmentPagerBase createTabAdapter() {
        throw null;
    }
}
