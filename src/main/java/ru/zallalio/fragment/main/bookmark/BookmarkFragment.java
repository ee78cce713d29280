/*
 * Shows saved advertisements in a list, choosing between the new and the old bookmark lists by the
 * is_show_new argument. The chosen list is fetched afresh and handed to the adapter on each resume
 * and on each bookmarks-changed event from the Otto bus, so it follows changes made elsewhere.
 */
package ru.zallalio.fragment.main.bookmark;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.ads.click.AdvertisementAdapter;

import app.model.value.BookmarksChangedEvent;

import app.ui.fragment.BaseToolbarFragment;

import butterknife.BindView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.Advertisement;

public class BookmarkFragment extends BaseToolbarFragment {

    public AdvertisementAdapter adapter;
    public List<Advertisement> bookmarks = new ArrayList<>();
    public boolean showNew = false;

    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Called by the Otto bus for each BookmarksChangedEvent. It relies on the adapter having
     * already been built in onActivityCreated.
     */
    @Subscribe
    public void UpdateList(BookmarksChangedEvent event) {
        if (showNew)
            bookmarks = Advertisement.getNewBookmarkAdList();
        else
            bookmarks = Advertisement.getOldBookmarkAdList();
        adapter.setAdvertisements(bookmarks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are required here; this flag decides which list every later reload uses.
        showNew = getArguments().getBoolean("is_show_new");

        // The adapter starts on an empty list; the real bookmarks arrive in onResume, which runs
        // after this.
        adapter = new AdvertisementAdapter(getActivity(), bookmarks, Boolean.TRUE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showNew)
            bookmarks = Advertisement.getNewBookmarkAdList();
        else
            bookmarks = Advertisement.getOldBookmarkAdList();
        adapter.setAdvertisements(bookmarks);
    }
}
