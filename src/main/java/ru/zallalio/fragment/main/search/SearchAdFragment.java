/*
 * Shows a scrolling list of ads from a paged search and asks for more as the user scrolls down.
 * Text typed in the toolbar search field is posted as a SearchQueryArg on the EventBus. onSearch
 * takes a non-empty query, clears the list and restarts the loader. Each load is built in
 * onCreateLoader from the query, form name, category id and the number of ads already held.
 * onLoadFinished then appends the results or shows a notification dialog. The loading, endReached
 * and noMoreResults flags keep the scroll listener from starting a page while one is loading or
 * after results run out.
 */
package ru.zallalio.fragment.main.search;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.ads.click.AdvertisementAdapter;
import app.model.value.SearchQueryArg;
import app.ui.fragment.SearchToolbarFragment;
import app.network.load.SearchAdLoader;
import app.dialog.NotificationDialog;
import app.core.util.EventBus;

import ru.zallalio.api.response.AdResponse;
import ru.zallalio.model.Advertisement;
import ru.zallalio.widget.FineSwipeRefreshLayout;

/**
 * Acts as its own loader callbacks, so the loader with id R.id.search_ad_loader is both created
 * and handled in this class.
 */
public class SearchAdFragment extends SearchToolbarFragment implements LoaderManager.LoaderCallbacks<AdResponse> {

    // ===========================================================
    // Атрибуты
    // ===========================================================

    public long categoryId;
    /**
     * The ads on screen; its size is the count handed to each new loader, and reloadAds swaps in a
     * fresh list and gives that to the adapter.
     */
    public List<Advertisement> ads = new ArrayList<>();
    /**
     * Last non-empty text accepted by onSearch; each new loader is built with it, and it starts
     * empty.
     */
    public String query = "";

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe)           public FineSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in onActivityCreated; reloadAds uses it, so refresh or onSearch must not run before
     * then.
     */
    public AdvertisementAdapter adapter;
    /**
     * Set in onCreateLoader and cleared once a response, or a failure, is handled. While it is
     * set, scrolling starts no page and search text is not posted.
     */
    public boolean loading = false;

    // Имя справочника, который используется в запросе.
    public String formName;

    /**
     * Set when a page brings a list that adds nothing: 20 ads before and an empty list after leave
     * the size at 20. Scroll paging stops until reloadAds clears it.
     */
    public boolean endReached = false;

    /**
     * Set when a response carries no list, so scroll paging stops. reloadAds clears it.
     */
    public boolean noMoreResults = false;



    /**
     * Stores the form name and category id under the keys that onActivityCreated reads back.
     */
    public static SearchAdFragment newInstance(String formName, long processIdCategory) {
        Bundle args = new Bundle();
        args.putString("form_name", formName);
        args.putLong("id_category", processIdCategory);

        SearchAdFragment fragment = new SearchAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ad count after the last append; onLoadFinished compares it with the new size to tell whether
     * the page added anything.
     */
    public int itemCount;
    // Обновление списка
    public static void refresh(SearchAdFragment fragment) {
        fragment.reloadAds();
    }

    // Поиск следующей страницы
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls look for a next page.
            if (dy > 0) {
                int visibleItemCount = mRecyclerView.getChildCount();
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();

                // Asks for more once the last item is in view: with 5 children, first visible
                // position 15 and 20 items, 5 + 15 >= 20 holds.
                if (!loading  && !endReached & !noMoreResults & (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                    // initLoader would reuse an existing loader with this id and skip
                    // onCreateLoader, so destroying it first gets a loader built with the current
                    // ads count.
                    getLoaderManager().destroyLoader(R.id.search_ad_loader);
                    getLoaderManager().initLoader(R.id.search_ad_loader, Bundle.EMPTY, SearchAdFragment.this);
                }
            }
        }
    };

    public SearchAdFragment() {
    }

    /**
     * Starts the search over: the adapter gets an empty list, both end flags and itemCount reset,
     * the spinner shows, and the restarted loader is built with a count of 0.
     */
    public final void reloadAds() {
        ads = new ArrayList<>();
        adapter.setAdvertisements(ads);
        endReached = false;
        noMoreResults = false;
        itemCount = ads.size();
        mSwipeRefreshLayout.setRefreshing(true);
        getLoaderManager().restartLoader(R.id.search_ad_loader, null, this);
    }

    // ===========================================================
    // Override
    // ===========================================================

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Прочитать аргументы
        categoryId = getArguments().getLong("id_category");
        formName = getArguments().getString("form_name");

        // A missing or empty form name falls back to search_form.
        if (formName == null || formName.isEmpty()) {
            formName = "search_form";
        }

        // Создаем адаптер, настроить ресайклер
        adapter = new AdvertisementAdapter(getActivity(), ads, Boolean.FALSE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(SearchAdFragment.this);
            }
        });
    }

    @Override
    public Loader<AdResponse> onCreateLoader(int id, Bundle args) {
        // Set for every loader created here, which blocks scroll paging and posted search text
        // until onLoadFinished clears it.
        loading = true;
        switch (id) {
            case R.id.search_ad_loader:
                // Passes the number of ads held: 20 after two pages of 10, 0 right after
                // reloadAds.
                return new SearchAdLoader(getActivity(), query, formName, ads.size(), categoryId);
            default:
                return null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu so only the search menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.search, menu);

        // The search item is looked up on the toolbar's menu, not on the menu passed in.
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Text changed while a page loads is not posted; the next change after loading
                // clears is.
                if (!loading) {
                    EventBus.post(new SearchQueryArg(s));
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

        // After 400 ms, opens the search field, empties it and gives it focus; onSearch ignores
        // empty text, so this starts no search.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    menu.findItem(R.id.action_search).expandActionView();
                    searchView.setQuery("", true);
                    searchView.setFocusable(true);
                    searchView.setIconified(false);
                    searchView.requestFocusFromTouch();
                } catch (Exception e) {
                }
            }
        }, 400);

    }

    @Override
    public void onLoadFinished(Loader<AdResponse> loader, AdResponse data) {
        // Count before this response, used below as the insert position.
        int previewsItemCount = itemCount;
        // The spinner stops for every response, a null one included.
        mSwipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            int id = loader.getId();
            switch (id) {
                case R.id.search_ad_loader:
                    // Codes 2 and 12 show a dialog with the notification name and the
                    // getUrlImageCaptcha image URL, 200 appends results, and any other code leaves
                    // the list unchanged.
                    int state = data.getStateInt(getActivity());

                    switch (state) {

                        case 2:
                        case 12:
                            NotificationDialog.show(getActivity(), getFragmentManager(), data.getNotificationName(), data.getUrlImageCaptcha());
                            break;

                        case 200:
                            if (ads == null) {
                                ads = new ArrayList<>();
                            } else {
                                // A null list sets noMoreResults; a list that leaves the size
                                // unchanged sets endReached instead.
                                if (data.getAdList() != null) {
                                    ads.addAll(data.getAdList());
                                    itemCount = ads.size();
                                    if (previewsItemCount != itemCount) {
                                        // With 20 ads held and 10 new ones, this passes (20, 10).
                                        adapter.setAdvertisements(ads);
                                        adapter.notifyItemRangeInserted(previewsItemCount, data.getAdList().size());
                                    } else {
                                        endReached = true;
                                    }

                                } else {
                                    noMoreResults = true;
                                }
                            }
                            break;
                    }
                    break;
            }
        }
        // Cleared after every response, null included, so paging and search posts resume.
        loading = false;
    }

    @Override
    public void onLoaderReset(Loader<AdResponse> loader) {
        // do Nothing
    }

    /**
     * Receives queries posted from the search field; empty text is ignored and the current list
     * stays.
     */
    @Subscribe
    public void onSearch(SearchQueryArg arg) {
        if (!TextUtils.isEmpty(arg.query)) {
            query = arg.query;
            reloadAds();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list_from_web;
    }

    @Override
    public String getSearchText() {
        // Returns search_form whatever formName holds.
        return "search_form";
    }

    @Override
    public int getTitleRes() {
        return R.string.empty;
    }

    @Override
    public boolean hasSearch() {
        return true;
    }
}
