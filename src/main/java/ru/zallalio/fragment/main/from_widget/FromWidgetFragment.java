/*
 * Shows a list of advertisements in a RecyclerView, choosing between the new-ad list and the
 * old-ad list by a boolean argument. onActivityCreated builds the adapter over an empty list and
 * wires the view. onResume then loads the chosen list from Advertisement and hands it to the
 * adapter, so the list is reloaded each time the fragment resumes.
 */
package ru.zallalio.fragment.main.from_widget;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.ui.fragment.BaseToolbarFragment;
import app.drawer.adapter.FantomAdvertisementAdapter;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.Advertisement;

public class FromWidgetFragment extends BaseToolbarFragment {

    public FantomAdvertisementAdapter adapter;

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;

    public List<Advertisement> advertisements = new ArrayList<>();

    public boolean showNew = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Read once here and used again by every onResume; a missing key gives false, which
        // selects the old list.
        showNew = args.getBoolean("is_show_new");
        adapter = new FantomAdvertisementAdapter(getActivity(), advertisements, true);
        // Only the old-list view turns the adapter's fantom flag on; the new-list view leaves the
        // adapter as constructed.
        if(!showNew)
            adapter.setFantomVisible(true);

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
        if(showNew) {
            // Replaces the field rather than filling the list the adapter was built with, so the
            // setAdvertisements call below is what makes the adapter see the new data.
            advertisements = Advertisement.getNewAdList();
        } else advertisements = Advertisement.getOldAdList();
        adapter.setAdvertisements(advertisements);
    }
}
