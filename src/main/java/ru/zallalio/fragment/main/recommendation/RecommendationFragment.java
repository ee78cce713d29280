/*
 * Shows a paged list of recommended advertisements loaded through an AdLoader, with
 * swipe-to-refresh and loading of the next page when the user scrolls to the end. The loader's
 * offset is the current size of advertisements, so each load asks for the following page and
 * onLoadFinished appends it. Three flags steer paging: loading while a load runs, endReached when
 * a page adds nothing, and noAdList when a response has no list. The scroll listener starts a load
 * only when all three are false, and a refresh clears the last two.
 */
package ru.zallalio.fragment.main.recommendation;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import app.ui.fragment.SearchToolbarFragment;
import app.dialog.NotificationDialog;
import app.ads.click.AdvertisementAdapter;
import app.network.load.AdLoader;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.api.response.AdResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.widget.FineSwipeRefreshLayout;

public class RecommendationFragment extends SearchToolbarFragment implements LoaderManager.LoaderCallbacks {

    public AdvertisementAdapter adapter;
    /**
     * Size of advertisements after the last append or refresh; onLoadFinished compares it with the
     * new size to find where inserted rows start.
     */
    public int adCount;

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe) public FineSwipeRefreshLayout mSwipeRefreshLayout;

    public List<Advertisement> advertisements = new ArrayList<>();
    public boolean loading = false;
    public boolean endReached = false;
    public boolean noAdList = false;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if(dy > 0) {
                int totalItemCount, visibleItemCount, pastVisibleItems;
                visibleItemCount = mRecyclerView.getChildCount();
                pastVisibleItems = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                totalItemCount = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();

                // load the next page once the end of the list is reached
                if(!loading && !endReached && !noAdList) {
                    // Example: with 10 items, the first visible at position 6 and 4 child views
                    // attached, 4 + 6 >= 10, so the next page is requested.
                    if(visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Destroying first makes initLoader build a new AdLoader through
                        // onCreateLoader with the current list size, instead of reattaching to the
                        // finished loader and redelivering its old result.
                        getLoaderManager().destroyLoader(R.id.recom_ad_loader);
                        getLoaderManager().initLoader(R.id.recom_ad_loader, Bundle.EMPTY, RecommendationFragment.this);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new AdvertisementAdapter(getActivity(), advertisements, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The new empty list makes the next AdLoader start at offset 0, and clearing
                // endReached and noAdList let paging run again.
                advertisements = new ArrayList<>();
                endReached = false;
                noAdList = false;
                // adCount becomes 0, so the next onLoadFinished inserts from row 0.
                adCount = advertisements.size();
                mSwipeRefreshLayout.setRefreshing(true);
                // restartLoader drops the current loader so a new one is built by onCreateLoader;
                // the null bundle is never read there.
                getLoaderManager().restartLoader(R.id.recom_ad_loader, null, RecommendationFragment.this);
            }
        });

        getLoaderManager().initLoader(R.id.recom_ad_loader, Bundle.EMPTY, this);
    }

    @Override
    public Loader<AdResponse> onCreateLoader(int i, Bundle bundle) {
        // Cleared in onLoadFinished, for a null response (a failed request) too.
        loading = true;
        switch (i) {

            case R.id.recom_ad_loader:
                // The third argument is the number of ads already held, so the request continues
                // after them.
                return new AdLoader(getActivity(), "ad_recommendations_form", advertisements.size());
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        AdResponse response = (AdResponse)o;
        mSwipeRefreshLayout.setRefreshing(false);
        // Row count before this page, which is also the position where the new rows are inserted.
        int pastSize = adCount;

        if(response != null) {
            switch (loader.getId()) {

                case R.id.recom_ad_loader:
                    // States 2 and 12 show a NotificationDialog with the response's name and
                    // captcha image URL; any state other than those and 200 is ignored.
                    int state = response.getStateInt(getActivity());
                    switch (state) {

                        case 2:
                        case 12:
                            NotificationDialog.show(getActivity(), getFragmentManager(), response.getNotificationName(), response.getUrlImageCaptcha());
                            break;

                        case 200:
                            if(advertisements == null) {
                                advertisements = new ArrayList<>();
                            } else {
                                // A null ad list sets noAdList, which blocks scroll-triggered
                                // loads until a refresh.
                                if(response.getAdList() != null) {
                                    advertisements.addAll(response.getAdList());
                                    adCount = advertisements.size();
                                    // Example: with 20 ads held and a page of 10, pastSize is 20
                                    // and adCount 30, so rows 20 to 29 are inserted; an empty page
                                    // leaves both at 20 and sets endReached, stopping scroll
                                    // loading until a refresh.
                                    if(pastSize != adCount) {
                                        // notify the adapter's observers about the inserted range
                                        adapter.setAdvertisements(advertisements);
                                        adapter.notifyItemRangeInserted(pastSize, response.getAdList().size());
                                    } else endReached = true;
                                } else noAdList = true;
                            }
                            break;
                    }
                    break;
            }
        }
        // Scrolling can now start another load, unless endReached or noAdList was set above.
        loading = false;
    }

    @Override
    public int getTitleRes() {
        return R.string.recommendation;
    }

    @Override
    public int getLayoutRes() {
        // This layout must hold both category_recycler_view and layout_swipe for the view binding
        // to succeed.
        return R.layout.fr_list_from_web;
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    @Override
    public String getSearchText() {
        return "ad_recommendations_form";
    }
}
