/*
 * Lists the advertisements returned by Advertisement.getToMessageList and publishes their count on
 * the event bus. The adapter is created over an empty list in onActivityCreated. Both onResume and
 * a DeleteSubmitEvent reload the list, pass it to the adapter, and post an AdMessageCountEvent
 * with the current count, so subscribers elsewhere can update.
 */
package ru.zallalio.fragment.main.messages;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.core.event.AdMessageCountEvent;
import app.core.event.DeleteSubmitEvent;
import app.ui.fragment.BaseToolbarFragment;
import app.drawer.adapter.FantomAdvertisementAdapter;
import app.core.util.EventBus;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.Advertisement;

public class AdMessagesFragment extends BaseToolbarFragment {

    public FantomAdvertisementAdapter adapter;

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;

    public List<Advertisement> advertisements = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new FantomAdvertisementAdapter(getActivity(), advertisements, true);
        // The fantom flag is always on here, unlike FromWidgetFragment, where it depends on the
        // argument.
        adapter.setFantomVisible(true);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list;
    }

    /**
     * Repeats the onResume refresh, so the list and the posted count follow a deletion without
     * waiting for the next resume.
     */
    @Subscribe
    public void onDeleteSubmit(DeleteSubmitEvent event) {
        advertisements = Advertisement.getToMessageList();
        // A null result leaves the adapter on its previous list, but the count is still read and
        // posted below.
        if(advertisements != null) {
            adapter.setAdvertisements(advertisements);
        }
        int size = Advertisement.getToMessageListCount();
        // The count comes from its own query, not from advertisements.size(), so it is posted even
        // when the list was null.
        EventBus.post(new AdMessageCountEvent(size));
    }

    @Override
    public void onResume() {
        super.onResume();

        advertisements = Advertisement.getToMessageList();
        if(advertisements != null) {
            adapter.setAdvertisements(advertisements);
        }

        int size = Advertisement.getToMessageListCount();
        EventBus.post(new AdMessageCountEvent(size));
    }
}
