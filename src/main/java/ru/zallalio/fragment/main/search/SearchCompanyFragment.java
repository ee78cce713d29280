/*
 * Shows a scrolling list of companies from a paged search and asks for more as the user scrolls
 * down. Text typed in the toolbar search field goes out as a SearchQueryArg on the EventBus.
 * onSearch takes a non-empty query, empties the list and restarts the loader. onCreateLoader
 * builds each load from the query, form name and current company count, and onLoadFinished appends
 * the page or shows a notification dialog. The loading, endReached and noMoreResults flags keep
 * scrolling from starting a page while one is loading or once results run out.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.zallalio.R;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.drawer.adapter.CompanyAdapter;
import app.model.value.SearchQueryArg;
import app.ui.fragment.SearchToolbarFragment;
import app.network.load.SearchCompanyLoader;
import app.dialog.NotificationDialog;
import app.core.util.EventBus;

import ru.zallalio.api.response.CompanyResponse;
import ru.zallalio.model.Company;
import ru.zallalio.widget.FineSwipeRefreshLayout;

/**
 * Serves as its own loader callbacks for the loader id R.id.search_company_loader.
 */
public class SearchCompanyFragment extends SearchToolbarFragment implements LoaderManager.LoaderCallbacks<CompanyResponse> {

    // ===========================================================
    // Атрибуты
    // ===========================================================

    public List<Company> companies = new ArrayList<>();
    /**
     * Last non-empty text taken by onSearch, empty at first; every new loader is built with it.
     */
    public String query = "";

    @BindView(R.id.category_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe)           public FineSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in onActivityCreated; reloadCompanies relies on it, so refresh or onSearch must come
     * after that.
     */
    public CompanyAdapter adapter;
    /**
     * Set in onCreateLoader and cleared once a response, or a failure, is handled. While it is
     * set, scrolling starts no page and search text is not posted.
     */
    public boolean loading = false;
    /**
     * Set when a page's list adds nothing, as 12 companies before and an empty list after; scroll
     * paging stops until reloadCompanies clears it.
     */
    public boolean endReached = false;
    // Имя справочника, который используется в запросе.
    public String formName;

    /**
     * Company count after the last append; onLoadFinished compares it with the new size to see
     * whether the page added anything.
     */
    public int itemCount;
    /**
     * Set when a response carries no list, so scroll paging stops. reloadCompanies clears it.
     */
    public boolean noMoreResults = false;

    /**
     * Only the form name goes into the arguments; there is no category here.
     */
    public static SearchCompanyFragment newInstance(String formName) {
        Bundle args = new Bundle();
        args.putString("form_name", formName);
        SearchCompanyFragment fragment = new SearchCompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Обновление списка
    public static void refresh(SearchCompanyFragment fragment) {
        fragment.reloadCompanies();
    }

    // Поиск следующей страницы
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls check for a next page.
            if (dy > 0) {
                int visibleItemCount = mRecyclerView.getChildCount();
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();

                // Asks for more once the last item shows: 4 children, first visible 8 and 12 items
                // give 4 + 8 >= 12.
                if (!loading && !endReached & !noMoreResults & (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                    // Destroying first makes initLoader create a loader through onCreateLoader
                    // with the current count, instead of reusing the one with this id.
                    getLoaderManager().destroyLoader(R.id.search_company_loader);
                    getLoaderManager().initLoader(R.id.search_company_loader, Bundle.EMPTY, SearchCompanyFragment.this);
                }
            }
        }
    };

    public SearchCompanyFragment() {
    }

    /**
     * Resets the search: the adapter gets an empty list, both end flags and itemCount go back, the
     * spinner shows, and the restarted loader is built with a count of 0.
     */
    public final void reloadCompanies() {
        companies = new ArrayList<>();
        adapter.updateCompanies(companies);
        endReached = false;
        noMoreResults = false;
        itemCount = companies.size();
        mSwipeRefreshLayout.setRefreshing(true);
        getLoaderManager().restartLoader(R.id.search_company_loader, null, this);
    }

    // ===========================================================
    // Override
    // ===========================================================

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No fallback here: a missing form name leaves formName null, and it goes to the loader as
        // is.
        formName = getArguments().getString("form_name");

        // Создаем адаптер, настроить ресайклер
        adapter = new CompanyAdapter(getActivity(), companies, Boolean.FALSE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(SearchCompanyFragment.this);
            }
        });
    }

    @Override
    public Loader<CompanyResponse> onCreateLoader(int id, Bundle args) {
        // Set for each loader made here, blocking scroll paging and posted search text until
        // onLoadFinished clears it.
        loading = true;
        switch (id) {
            case R.id.search_company_loader:
                // Passes the number of companies held: 12 after two pages of 6, 0 right after
                // reloadCompanies.
                return new SearchCompanyLoader(getActivity(), query, formName, companies.size());
            default:
                return null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu before the search menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.search, menu);

        // The search item comes from the toolbar's menu, not from the menu passed in.
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Text changed during a load is not posted; the next change after loading clears
                // is.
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

        // After 400 ms, opens the search field, empties it and focuses it; the empty text is
        // ignored by onSearch, so no search starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu.findItem(R.id.action_search).expandActionView();
                searchView.setQuery("", true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();
            }
        }, 400);

    }

    @Override
    public void onLoadFinished(Loader<CompanyResponse> loader, CompanyResponse data) {
        // Count before this response, used below as the insert position.
        int previewsItemCount = itemCount;
        // The spinner stops for every response, a null one too.
        mSwipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            int id = loader.getId();
            switch (id) {
                case R.id.search_company_loader:
                    // Codes 2 and 12 show a dialog with the notification name and the
                    // getUrlImageCaptcha image URL, 200 appends the page, and other codes leave
                    // the list as it is.
                    int state = data.getStateInt(getActivity());

                    switch (state) {

                        case 2:
                        case 12:
                            NotificationDialog.show(getActivity(), getFragmentManager(), data.getNotificationName(), data.getUrlImageCaptcha());
                            break;

                        case 200:
                            if (companies == null) {
                                companies = new ArrayList<>();
                            } else {
                                // A null list sets noMoreResults; a list that leaves the size
                                // unchanged sets endReached.
                                if (data.getCompanyList() != null) {
                                    companies.addAll(data.getCompanyList());
                                    itemCount = companies.size();
                                    if (previewsItemCount != itemCount) {
                                        // With 12 companies held and 6 new ones, this passes (12,
                                        // 6).
                                        adapter.updateCompanies(companies);
                                        adapter.notifyItemRangeInserted(previewsItemCount, data.getCompanyList().size());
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
        // Cleared after every response, null included, so paging and search posts can start again.
        loading = false;
    }

    @Override
    public void onLoaderReset(Loader<CompanyResponse> loader) {
        // do Nothing
    }

    /**
     * Gets queries posted from the search field; empty text is ignored and the list stays.
     */
    @Subscribe
    public void onSearch(SearchQueryArg arg) {
        if (!TextUtils.isEmpty(arg.query)) {
            query = arg.query;
            reloadCompanies();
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
