/*
 * Lists nearby advertisements in pages loaded in the background. A loader fetches the next batch
 * starting at the current list size, and the results are appended to the shared list and announced
 * to the adapter as an inserted range. Scrolling to the bottom starts a loader for the next page,
 * and pull-to-refresh starts over from an empty list. The loading and endReached flags stop
 * requests from overlapping or continuing once a page adds nothing.
 */
package ru.zallalio.fragment.main.ad_near;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.zallalio.R;

import app.ads.click.AdvertisementAdapter;

import app.dialog.NotificationDialog;

import app.network.load.AdLoader;

import app.ui.fragment.SearchToolbarFragment;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.api.response.AdResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.widget.FineSwipeRefreshLayout;

public class AdNearFragment extends SearchToolbarFragment implements LoaderManager.LoaderCallbacks {

    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe)
    public FineSwipeRefreshLayout mSwipeRefreshLayout;
    public AdvertisementAdapter adapter;
    public List<Advertisement> ads = new ArrayList<>();
    /**
     * Holds the size of ads after the last applied page; onLoadFinished compares against it to
     * tell whether a page added anything.
     */
    public int adCount;
    /**
     * Set when a loader is created and cleared when its result is handled; while set, it blocks
     * scroll-triggered loads.
     */
    public boolean loading = false;
    public boolean endReached = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new AdvertisementAdapter(getActivity(), ads, Boolean.FALSE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting over: the fresh list makes the next loader request from offset 0, and
                // adCount 0 makes the first page count as new.
                ads = new ArrayList<>();
                endReached = false;
                adCount = ads.size();

                mSwipeRefreshLayout.setRefreshing(true);
                getLoaderManager().restartLoader(R.id.near_ad_loader, null, AdNearFragment.this);
            }
        });

        getLoaderManager().initLoader(R.id.near_ad_loader, Bundle.EMPTY, this);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                int visibleItemCount = mRecyclerView.getChildCount();
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();
                if (!loading) {
                    if (!endReached)
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // initLoader alone would reuse the existing loader and redeliver its
                            // old result. Destroying it first forces a new loader that reads the
                            // current list size as its offset.
                            getLoaderManager().destroyLoader(R.id.near_ad_loader);
                            getLoaderManager().initLoader(R.id.near_ad_loader, Bundle.EMPTY, AdNearFragment.this);
                        }
                }
            }
        }
    };

    @Override
    public Loader<AdResponse> onCreateLoader(int id, Bundle args) {
        loading = true;
        switch (id) {
            case R.id.near_ad_loader:
                // The offset is the number of ads already held, so each loader asks for the page
                // that follows them.
                return new AdLoader(getActivity(), "ad_near_form", ads.size());
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        AdResponse adResponse = (AdResponse) data;
        mSwipeRefreshLayout.setRefreshing(false);

        // Snapshot taken before appending; it serves both as the insertion position and as the
        // test for an empty page.
        int previousCount = adCount;

        if (adResponse != null) {
            switch (loader.getId()) {
                case R.id.near_ad_loader:
                    switch (adResponse.getStateInt(getActivity())) {
                        // a captcha has to be shown
                        case 2:
                        case 12:
                            NotificationDialog.show(getActivity(), getFragmentManager(),
                                    adResponse.getNotificationName(), adResponse.getUrlImageCaptcha());
                            break;
                        case 200:
                            if (this.ads == null) this.ads = new ArrayList<>();
                            else if (adResponse.getAdList() != null) {
                                this.ads.addAll(adResponse.getAdList());

                                adCount = ads.size();
                                // Example: 20 ads held plus a page of 10 gives adCount 30, so rows
                                // 20 to 29 are inserted. A page of 0 leaves both counts at 20 and
                                // ends paging.
                                if (previousCount != adCount) {
                                    adapter.setAdvertisements(ads);
                                    adapter.notifyItemRangeInserted(previousCount, adResponse.getAdList().size());
                                } else endReached = true;
                            }
                            break;
                    }
                    break;
            }
        }
        // Cleared for every outcome, including a null response or any other state, so scrolling
        // can trigger the next load.
        loading = false;
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list_from_web;
    }

    @Override
    public int getTitleRes() {
        return R.string.ad_near;
    }

    @Override
    public String getSearchText() {
        return "ad_near_form";
    }
}
