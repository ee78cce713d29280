/*
 * Shows service messages grouped by sender and publishes the unread message count. The adapter is
 * created over an empty list in onActivityCreated. onResume and DeleteSubmitEvent each fetch the
 * grouped list from ServiceMessages, swap it into the adapter's messages field, tell the adapter
 * to redraw, and post an UnreadMessageCountEvent.
 */
package ru.zallalio.fragment.main.messages;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.core.event.DeleteSubmitEvent;
import app.core.event.UnreadMessageCountEvent;
import app.ui.fragment.BaseToolbarFragment;
import app.drawer.adapter.MessagesAdapter;
import app.core.util.EventBus;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.ServiceMessages;

public class MessagesFragment extends BaseToolbarFragment {

    public MessagesAdapter adapter;

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;

    public List<ServiceMessages> messages = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MessagesAdapter(getActivity(), messages);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list;
    }

    @Subscribe
    public void onDeleteSubmit(DeleteSubmitEvent event) {
        // Assigns the adapter's public field directly instead of going through a setter, so the
        // notifyDataSetChanged call below is what makes the RecyclerView rebind its rows.
        messages = ServiceMessages.getListGroupBySender();
        if(messages != null) {
            adapter.messages = messages;
            // notify the adapter's observers that the data changed
            adapter.notifyDataSetChanged();
        }
        // Posted even when the grouped list was null, because the unread count is queried on its
        // own.
        int size = ServiceMessages.getUnreadCount();
        EventBus.post(new UnreadMessageCountEvent(size));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the same refresh as onDeleteSubmit on every resume, so returning to this screen
        // shows current data.
        messages = ServiceMessages.getListGroupBySender();
        if(messages != null) {
            adapter.messages = messages;
            // notify the adapter's observers that the data changed
            adapter.notifyDataSetChanged();
        }

        int size = ServiceMessages.getUnreadCount();
        EventBus.post(new UnreadMessageCountEvent(size));
    }
}
