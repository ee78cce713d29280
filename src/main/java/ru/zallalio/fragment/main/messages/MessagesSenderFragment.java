/*
 * Shows the messages of one sender, named by the "sender" argument, and opens scrolled to the last
 * item. Unlike the other message lists, it loads its data once in onActivityCreated and has no
 * onResume refresh or event subscription, so the list does not change while the fragment is shown.
 */
package ru.zallalio.fragment.main.messages;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.ui.fragment.BaseToolbarFragment;
import app.drawer.adapter.SenderMessagesAdapter;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.List;

import ru.zallalio.model.ServiceMessages;

public class MessagesSenderFragment extends BaseToolbarFragment {

    public SenderMessagesAdapter adapter;
    public List<ServiceMessages> messages;

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Passed straight to getModelsList, so the fragment must be created with arguments holding
        // this key.
        String sender = args.getString("sender");
        messages = ServiceMessages.getModelsList(sender);
        adapter = new SenderMessagesAdapter(getActivity(), messages);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // move to the last message
        mRecyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list;
    }
}
