/*
 * Shows a paged list of the ads in one category, whose id and name arrive as fragment arguments
 * from newInstance. onActivityCreated wires the list and pull-to-refresh, then starts the loader;
 * each loader made by onCreateLoader asks CategoryAdLoader for ads starting at the current list
 * size, and onLoadFinished appends what comes back and tells the adapter which rows were inserted.
 * The scroll listener asks for the next page once the last row is on screen. The loading,
 * endReached and emptyResult flags gate those requests, and a refresh clears the list and the
 * flags before restarting the loader.
 */
package ru.zallalio.fragment.main.category;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.click.AdvertisementAdapter;
import app.ui.fragment.SearchToolbarFragment;
import app.network.load.CategoryAdLoader;
import app.dialog.NotificationDialog;

import ru.zallalio.api.response.AdResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.widget.FineSwipeRefreshLayout;

public class AdCategoryFragment extends SearchToolbarFragment implements LoaderManager.LoaderCallbacks<AdResponse>{
    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe) public FineSwipeRefreshLayout mSwipeRefreshLayout;
    public AdvertisementAdapter adapter;
    public List<Advertisement> ads = new ArrayList<>();
    public String categoryName;
    public long categoryId;
    /**
     * Size of ads after the last delivered page; it is the insertion start for the next page and
     * shows whether a page added anything.
     */
    public int adCount;
    public boolean loading = false;
    /**
     * Set when a successful page adds no ads and emptyResult when a successful response has no
     * list; either stops scroll paging until a refresh resets them.
     */
    public boolean endReached = false;
    public boolean emptyResult = false;
    public int loadedPage = 0;

    /**
     * Stores the id and name under the keys that onActivityCreated reads back.
     */
    public static AdCategoryFragment newInstance(long id, String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("id_category", id);
        bundle.putString("name_category", name);

        AdCategoryFragment fragment = new AdCategoryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list_from_web;
    }

    @Override
    public String getSearchText() {
        return "category_form";
    }

    @Override
    public int getTitleRes() {
        return R.string.category_ads;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built around the current ads list; after a refresh replaces ads,
        // onLoadFinished passes the new list through setAdvertisements before notifying.
        adapter = new AdvertisementAdapter(getActivity(), ads, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh list makes ads.size() zero, so the restarted loader requests from offset
                // 0 and the next page is inserted at position 0.
                ads = new ArrayList<>();
                endReached = false;
                emptyResult = false;
                adCount = ads.size();

                mSwipeRefreshLayout.setRefreshing(true);
                // restartLoader drops any running loader and calls onCreateLoader again, so the
                // reset offset is used; the null args are not read there.
                getLoaderManager().restartLoader(R.id.category_ad_loader, null, AdCategoryFragment.this);
            }
        });
        Bundle args = getArguments();
        // categoryId must be set before initLoader, because onCreateLoader passes it to the
        // loader.
        categoryId = args.getLong("id_category");
        categoryName = args.getString("name_category");
        toolbar.setTitle(categoryName);
        getLoaderManager().initLoader(R.id.category_ad_loader, Bundle.EMPTY, this);
    }

    @Override
    public Loader<AdResponse> onCreateLoader(int id, Bundle args) {
        // loading stays true until a response arrives, so the scroll listener cannot start a
        // second page meanwhile.
        loading = true;

        switch (id) {
            // The offset is the number of ads already held, so with 20 ads loaded the next request
            // starts at 20.
            case R.id.category_ad_loader: return new CategoryAdLoader(getActivity(), categoryId, ads.size());
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<AdResponse> loader, AdResponse data) {
        // The spinner stops for every outcome, a null response included.
        mSwipeRefreshLayout.setRefreshing(false);

        // Snapshot of the count before this page, used below to find the inserted range.
        int lastCount = adCount;
        if (data != null) {
            if (loader.getId() == R.id.category_ad_loader) {
                switch (data.getStateInt(getActivity())) {
                    // states 2 and 12 show the server notification with its captcha image
                    case 2:
                    case 12:
                        NotificationDialog.show(getActivity(), getFragmentManager(),
                                data.getNotificationName(), data.getUrlImageCaptcha());
                        break;
                    case 200:
                        if (ads == null) {
                            ads = new ArrayList<>();
                        } else if (data.getAdList() != null) {
                            ads.addAll(data.getAdList());
                            adCount = ads.size();
                            // With 20 ads before and a page of 10, adCount becomes 30 and rows 20
                            // to 29 are announced as inserted.
                            if(lastCount != adCount) {
                                adapter.setAdvertisements(ads);
                                adapter.notifyItemRangeInserted(lastCount, data.getAdList().size());
                            }else{
                                // A successful page that adds nothing is taken as the end of the
                                // list.
                                endReached = true;
                            }
                        } else {
                            emptyResult = true;
                        }
                }
            }
        }
        // Cleared for every outcome, so scrolling can ask for another page unless endReached or
        // emptyResult is set.
        loading = false;
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger paging.
            if(dy > 0) {
                int visibleItemCount = mRecyclerView.getChildCount();
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();

                if (!loading && !endReached && !emptyResult) {
                    // With the first visible row at 12, 8 rows on screen and 20 items, 12 + 8 = 20
                    // reaches the total, so the next page is requested.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // initLoader alone would reuse the existing loader with this id and its
                        // last result; destroying it first makes onCreateLoader run again with the
                        // new offset.
                        getLoaderManager().destroyLoader(R.id.category_ad_loader);
                        getLoaderManager().initLoader(R.id.category_ad_loader, Bundle.EMPTY, AdCategoryFragment.this);
                    }
                }
            }
        }
    };

    /**
     * Nothing is released here; the list keeps the ads already appended.
     */
    @Override
    public void onLoaderReset(Loader<AdResponse> loader) {

    }
}
