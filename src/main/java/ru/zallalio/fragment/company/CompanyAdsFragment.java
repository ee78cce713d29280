/*
 * Shows a company's advertisements in a list that loads page by page through the loader with id
 * R.id.company_ad_loader. onActivityCreated requests the first page. The scroll listener requests
 * the next page once the last item is on screen. A swipe refresh starts again from an empty list.
 * onCreateLoader sends ads.size() as the offset, so the list, adCount and the flags loading,
 * allLoaded and loadFailed together decide whether another page is fetched. onLoadFinished appends
 * each page and tells the adapter which range was inserted.
 */
package ru.zallalio.fragment.company;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.zallalio.R;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import app.ads.click.AdvertisementAdapter;
import app.ui.fragment.BaseToolbarFragment;
import app.network.load.CompanyAdsLoader;
import app.dialog.NotificationDialog;

import ru.zallalio.api.response.AdResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.widget.FineSwipeRefreshLayout;

public class CompanyAdsFragment extends BaseToolbarFragment implements LoaderManager.LoaderCallbacks {

    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe)
    public FineSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Size of the list after the last appended page; onLoadFinished compares it with the new size
     * to tell whether a page added anything.
     */
    public int adCount;

    /**
     * List handed to the adapter; its size is the offset sent with each page request.
     */
    public List<Advertisement> ads = new ArrayList<>();

    public AdvertisementAdapter adapter;

    /**
     * loading blocks overlapping requests, allLoaded is set when a page adds nothing, and
     * loadFailed is set when state 200 arrives without an ad list; any one of them stops scroll
     * paging.
     */
    public boolean loading = false;
    public boolean allLoaded = false;
    public boolean loadFailed = false;

    public long companyId;
    public String secret;
    public boolean fromAd;
    public String companyName;

    // Define the listener
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a downward scroll can bring the end of the list into view.
            if (dy > 0) {
                // The end is reached when the visible child count plus the first visible position
                // covers the item count, e.g. 5 visible rows starting at position 15 with 20 items
                // gives 20 >= 20.
                int visibleItemCount = mRecyclerView.getChildCount();
                int pastVisibleItems = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int total = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();

                // check if reached the end
                if (!loading && !allLoaded && !loadFailed && (visibleItemCount + pastVisibleItems >= total)) {
                    // Set before the loader starts, so scroll events during this request cannot
                    // start a second one.
                    loading = true;
                    // Destroying first makes initLoader build a new CompanyAdsLoader with the
                    // current ads.size() as offset, instead of handing back the finished loader
                    // and its old result.
                    getLoaderManager().destroyLoader(R.id.company_ad_loader);
                    getLoaderManager().initLoader(R.id.company_ad_loader, Bundle.EMPTY, CompanyAdsFragment.this);
                }
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list_from_web;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //ini recycler view
        adapter = new AdvertisementAdapter(getActivity(), ads, false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // The scroll listener casts this layout manager to LinearLayoutManager, so it has to stay
        // a linear one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Attach the listener to the RecyclerView
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new empty list brings the offset and adCount back to 0, and clearing both stop
                // flags allows paging again; restartLoader drops the old loader so the request
                // starts from the first page.
                ads = new ArrayList<>();
                allLoaded = false;
                loadFailed = false;
                adCount = ads.size();
                mSwipeRefreshLayout.setRefreshing(true);
                getLoaderManager().restartLoader(R.id.company_ad_loader, null, CompanyAdsFragment.this);
            }
        });

        // The fragment must be given an arguments bundle with "id", "from_ad", "secret" and
        // "name"; a null bundle throws here.
        Bundle bundle = getArguments();
        companyId = bundle.getLong("id");
        fromAd = bundle.getBoolean("from_ad");
        secret = bundle.getString("secret");
        companyName = bundle.getString("name");
        toolbar.setTitle(companyName);

        // First page: ads is still empty, so the offset is 0.
        getLoaderManager().initLoader(R.id.company_ad_loader, Bundle.EMPTY, this);
    }

    @Override
    public Loader<AdResponse> onCreateLoader(int loaderID, Bundle args) {
        // Also set here so the first load and a refresh count as in progress.
        loading = true;
        Loader<AdResponse> loader = null;

        switch (loaderID) {
            case R.id.company_ad_loader://Поиск объявлений

                // The offset is the number of ads already held, e.g. with 40 ads loaded the
                // request carries 40.
                loader = new CompanyAdsLoader(getActivity(), companyId, fromAd, secret, ads.size());
                break;
        }

        return loader;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        AdResponse response = null;

        // The refresh indicator is cleared for every result, including null.
        mSwipeRefreshLayout.setRefreshing(false);

        // A null result (a failed request) ends the load, so scrolling can ask again.
        loading = false;
        if (data != null)
            response = (AdResponse) data;
        else
            return;

        // The size before appending is both the insertion start and the value compared below.
        int oldCount = adCount;

        if (response != null) {
            switch (loader.getId()) {
                case R.id.company_ad_loader:
                    // States other than 200, 2 and 12 are ignored.
                    switch (response.getStateInt(getActivity())) {
                        case 200:
                            if (ads == null) {
                                ads = new ArrayList<>();
                            } else {
                                if (response.getAdList() != null) {
                                    ads.addAll(response.getAdList());
                                    adCount = ads.size();

                                    // A page that adds nothing stops paging: with oldCount 40 and
                                    // an empty list, adCount stays 40 and allLoaded is set.
                                    if (oldCount != adCount) {
                                        adapter.setAdvertisements(ads);
                                        // The inserted range starts at the old size, e.g. 40 old
                                        // ads and 20 new ones notify positions 40 to 59.
                                        adapter.notifyItemRangeInserted(oldCount, response.getAdList().size());
                                    } else
                                        allLoaded = true;
                                } else {
                                    // loadFailed is set only here and cleared by a refresh.
                                    loadFailed = true;
                                }
                            }

                            break;
                        case 2:
                        case 12:
                            // States 2 and 12 show a notification dialog with the name and the
                            // captcha image URL from the response.
                            NotificationDialog.show(getActivity(), getFragmentManager(), response.getNotificationName(), response.getUrlImageCaptcha());
                            break;
                    }
                    break;

            }
            loading = false;
        }
    }

}
