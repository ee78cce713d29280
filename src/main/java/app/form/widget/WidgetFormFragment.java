/*
 * Screen for items from the widget, in the shared pager frame with its own adapter, search key and
 * title, and an empty options menu.
 */
package app.form.widget;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.viewpager.widget.PagerAdapter;

import app.zallalio.R;

import app.ui.pager.WidgetPagerAdapter;

import ru.zallalio.fragment.main.PagerFragment;

/**
 * Фрагмент "Из виджета"
 */
public class WidgetFormFragment extends PagerFragment
{
    @Override
    public PagerAdapter createAdapter()
    {
        WidgetPagerAdapter pagerAdapter = new WidgetPagerAdapter(getActivity(), getChildFragmentManager());

        // The adapter also listens to page changes itself, so it is registered on mViewPager as
        // well as returned.
        mViewPager.addOnPageChangeListener(pagerAdapter);

        return pagerAdapter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Leaves no menu items on this screen.
        menu.clear();
    }

    @Override
    public String getSearchText()
    {
        return "widget_form";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.from_widget;
    }
}
