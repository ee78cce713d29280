/*
 * Company screen in the shared pager frame. It supplies a CompanyPagerAdapter, its search key and
 * title, and keeps up to three pages on each side of the current one alive. It posts a
 * PageChangedEvent on the event bus whenever a page is selected or the scroll state changes.
 */
package app.form.company;

import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.zallalio.R;

import app.core.event.PageChangedEvent;

import app.ui.pager.CompanyPagerAdapter;

import app.core.util.EventBus;

import ru.zallalio.fragment.main.PagerFragment;

/**
 * Фрагмент компаний
 */
public class CompanyFormFragment extends PagerFragment
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // setOnPageChangeListener fills the single listener slot instead of adding to the list
        // used by addOnPageChangeListener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                EventBus.post(new PageChangedEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Also posts on every scroll-state change, so one swipe can post several events.
                EventBus.post(new PageChangedEvent());
            }
        });
    }

    @Override
    public PagerAdapter createAdapter()
    {
        return new CompanyPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public String getSearchText()
    {
        return "company_all_form";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.company;
    }

    @Override
    public int getOffscreenPageLimit()
    {
        return 3;
    }
}
