/*
 * Bookmark screen in the shared pager frame; PagerFragment takes its adapter, search key and title
 * resource from these overrides.
 */
package app.form.bookmark;

import androidx.viewpager.widget.PagerAdapter;

import app.zallalio.R;

import app.ui.pager.BookmarkPagerAdapter;

import ru.zallalio.fragment.main.PagerFragment;

/**
 * Фрагмент избранного
 */
public class BookmarkFormFragment extends PagerFragment
{
    @Override
    public PagerAdapter createAdapter()
    {
        // The child fragment manager makes the page fragments belong to this fragment.
        return new BookmarkPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public String getSearchText()
    {
        return "bookmark_form";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.bookmark;
    }
}
