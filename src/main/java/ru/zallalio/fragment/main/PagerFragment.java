/*
 * Shows a tab strip over a swipeable pager. After the activity is created, it sets how many
 * neighbouring pages stay alive, installs the adapter a subclass supplies, and only then links the
 * tabs to the pager.
 */
package ru.zallalio.fragment.main;

import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.ui.fragment.SearchToolbarFragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

public class PagerFragment extends SearchToolbarFragment {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.pager)
    public ViewPager mViewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        mViewPager.setAdapter(createAdapter());
        // The link runs on a later pass of the tab layout's message queue, after the adapter is
        // set, so the tabs are built from its page titles.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setupWithViewPager(mViewPager);

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_pager;
    }

    public int getOffscreenPageLimit() {
        return 2;
    }

    public PagerAdapter createAdapter() {
        throw null;
    }
}
