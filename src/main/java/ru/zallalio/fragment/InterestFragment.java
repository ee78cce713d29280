/*
 * Fragment that shows an expandable grouped list in a RecyclerView, filled from a form fetched by
 * FormLoader under the name "interest_form". onCreate reads the need_back argument.
 * onActivityCreated creates the layout manager and the expandable item manager, restoring the
 * manager's saved state, and then restarts the loader. When a result arrives with state 77 or 200,
 * InterestSetupRunnable builds the adapters from this fragment's public fields on the UI thread.
 * Otto IntArgIndex events toggle single groups, onSaveInstanceState keeps the expanded state, and
 * onDestroyView releases the manager, view and adapters in that order.
 */
package ru.zallalio.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.model.value.IntArgIndex;
import app.network.load.FormLoader;
import app.ui.fragment.BaseToolbarFragment;
import app.ui.fragment.InterestSetupRunnable;

import butterknife.BindView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.squareup.otto.Subscribe;

import ru.zallalio.api.response.BaseResponse;

public class InterestFragment
        extends BaseToolbarFragment
        implements LoaderManager.LoaderCallbacks<BaseResponse> {

    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;

    // Public: InterestSetupRunnable (app.ui.fragment) fills these once the form has loaded.
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerViewExpandableItemManager expandableItemManager;
    public RecyclerView.Adapter adapter;
    public RecyclerView.Adapter wrappedAdapter;

    /**
     * Set from the "need_back" argument in onCreate. The save button's binding reads it to choose
     * between going back and starting MainActivity.
     */
    public boolean needBack;

    public InterestFragment() {
        super();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_interest;
    }

    @Override
    public void onDestroyView() {
        // The manager is released before the view's adapter is cleared, so its listener comes off
        // while the view still exists.
        if (expandableItemManager != null) {
            // detach the manager's touch listener from its RecyclerView and drop its references
            expandableItemManager.release();
            expandableItemManager = null;
        }

        if (mRecyclerView != null) {
            // Removing the animator and adapter detaches the adapter chain from the view before
            // the view reference is dropped.
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (wrappedAdapter != null) {
            // Releases every adapter in the wrapper chain, not only the outermost one.
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        layoutManager = null;

        // super is called last, after this fragment has cleared its own references.
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setup RecyclerView

        layoutManager = new LinearLayoutManager(getActivity());

        // setup expandable item manager
        Parcelable savedState = null;

        // On first creation there is no bundle, so savedState stays null and the manager starts
        // with default group state.
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }

        // The bundle key here must match the key written in onSaveInstanceState, or the expanded
        // groups are lost on re-creation.
        expandableItemManager = new RecyclerViewExpandableItemManager(savedState);

        // restartLoader discards any earlier loader with this id, so a fresh load starts each time
        // the activity is created.
        getLoaderManager().restartLoader(R.id.get_interest_loader, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            needBack = getArguments().getBoolean("need_back");
        }
    }

    @Override
    public Loader<BaseResponse> onCreateLoader(int id, Bundle args) {
        // Only get_interest_loader is handled; any other id gets null.
        switch (id) {
            case R.id.get_interest_loader:
                return new FormLoader(getActivity(), "interest_form");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<BaseResponse> loader, BaseResponse response) {
        // A null response is ignored, and the list is then never set up.
        if (response != null) {
            switch (loader.getId()) {
                case R.id.get_interest_loader: {
                    // Destroying the loader right after its result means that result is not
                    // delivered again, for example after a configuration change.
                    getLoaderManager().destroyLoader(R.id.get_interest_loader);
                    final int state = response.getStateInt(getActivity());
                    // States 77 and 200 both trigger the list setup; any other state leaves the
                    // screen empty.
                    switch (state) {
                        case 77:
                        case 200:
                            getActivity().runOnUiThread(new InterestSetupRunnable(this));
                            break;
                        default:
                            break;
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Nothing taken from the loader's result is held here, so there is nothing to clear.
     */
    @Override
    public void onLoaderReset(Loader<BaseResponse> loader) {

    }

    /**
     * arg.index is used directly as a group position in the expandable manager.
     */
    @Subscribe
    public void onGroupSelect(IntArgIndex arg) {
        // collapse the group if it is expanded, otherwise expand it
        // Nothing happens while the wrapper adapter does not exist yet.
        if (expandableItemManager.isGroupExpanded(arg.index)) {
            expandableItemManager.collapseGroup(arg.index);
        } else {
            expandableItemManager.expandGroup(arg.index);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The manager is null before onActivityCreated and after onDestroyView; in those cases no
        // state is saved, and the next creation restores defaults.
        if (expandableItemManager != null) {
            // store the expanded state of the groups
            outState.putParcelable(
                    "RecyclerViewExpandableItemManager",
                    expandableItemManager.getSavedState());
        }
    }

}
