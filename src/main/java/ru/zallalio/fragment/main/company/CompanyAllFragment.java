/*
 * Shows a paged list of all companies fetched by CompanyLoader, removing companies that appear in
 * Company.getCompanyByStatus(1) and giving status 2 to those that appear in
 * Company.getCompanyByStatus(2). Paging follows the same loader cycle as the category list:
 * onCreateLoader requests from the received offset, onLoadFinished appends, filters and notifies
 * the adapter, and the scroll listener requests more once the last row is visible. received counts
 * raw items so filtered companies still advance the offset, while lastCount counts rows actually
 * shown. reloadList clears the list, the counters and the flags, then restarts the loader; a
 * pull-to-refresh or a FragmentShowEvent calls it.
 */
package ru.zallalio.fragment.main.company;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.drawer.adapter.CompanyAdapter;
import app.core.event.FragmentShowEvent;
import app.ui.fragment.BaseToolbarFragment;
import app.network.load.CompanyLoader;
import app.dialog.NotificationDialog;

import ru.zallalio.api.response.CompanyResponse;
import ru.zallalio.model.Company;
import ru.zallalio.widget.FineSwipeRefreshLayout;

public class CompanyAllFragment extends BaseToolbarFragment implements LoaderManager.LoaderCallbacks<CompanyResponse>{
    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe)
    public FineSwipeRefreshLayout mSwipeRefreshLayout;
    public CompanyAdapter adapter;
    public List<Company> companies = new ArrayList<>();
    public boolean loading = false;
    public boolean endReached = false;
    public boolean emptyResult = false;
    /**
     * Number of companies shown after the last page, after filtering; it is the start of the next
     * inserted range.
     */
    public int lastCount;
    /** Companies received since the last reload, filtered ones included: the next page's offset. */
    public int received;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list_from_web;
    }

    /**
     * Matches by getItemId against every entry and returns true if any match; an empty list gives
     * false.
     */
    public boolean containsCompany(Company company, List<Company> companyList){
        boolean isContains = false;
        for(Company comp: companyList){
            if(company.getItemId() == comp.getItemId()){
                isContains = true;
            }
        }
        return isContains;
    }

    public final void reloadList(){
        companies = new ArrayList<>();
        endReached = false;
        emptyResult = false;
        received = 0;
        // Zero after the reset, so the first reloaded page is inserted at position 0.
        lastCount = companies.size();

        mSwipeRefreshLayout.setRefreshing(true);
        // restartLoader replaces any running load so onCreateLoader runs again with received back
        // at 0.
        getLoaderManager().restartLoader(R.id.all_company_loader, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CompanyAdapter(getActivity(), companies, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFragment(CompanyAllFragment.this);
            }
        });

        getLoaderManager().initLoader(R.id.all_company_loader, Bundle.EMPTY, this);
    }

    /**
     * Only delegates to reloadList on the given fragment.
     */
    public static void refreshFragment(CompanyAllFragment fragment) {
        fragment.reloadList();
    }

    @Override
    public Loader<CompanyResponse> onCreateLoader(int id, Bundle args) {
        loading = true;
        switch (id) {
            // The offset is the number of companies received, those filtered out included.
            case R.id.all_company_loader: return new CompanyLoader(getActivity(), received);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<CompanyResponse> loader, CompanyResponse data) {
        mSwipeRefreshLayout.setRefreshing(false);

        // Local snapshot of the previous shown count; the field is updated below, and the two are
        // compared to find the inserted range.
        final int lastCount = this.lastCount;
        if(data != null) {
            if (loader.getId() == R.id.all_company_loader) {
                switch (data.getStateInt(getActivity())) {
                    // states 2 and 12 show the server notification with its captcha image
                    case 2:
                    case 12:
                        NotificationDialog.show(getActivity(), getFragmentManager(),
                                data.getNotificationName(), data.getUrlImageCaptcha());
                        break;
                    case 200:
                        if (companies == null) {
                            companies = new ArrayList<>();
                        } else if (data.getCompanyList() != null) {
                            // Both lists are fetched once per response and reused for every
                            // company checked below.
                            List<Company> friendList = Company.getCompanyByStatus(1);
                            List<Company> followList = Company.getCompanyByStatus(2);
                            companies.addAll(data.getCompanyList());
                            received += data.getCompanyList().size();
                            // The pass covers the whole list, earlier pages included, not just the
                            // new page.
                            Iterator<Company> iter = companies.iterator();
                            while (iter.hasNext()) {
                                Company company = iter.next();
                                if(containsCompany(company, friendList)){
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException while looping over
                                    // companies.
                                    iter.remove();
                                }
                                if(containsCompany(company, followList)) company.setStatus(2);
                            }
                            this.lastCount = companies.size();
                            // With 10 shown before and a page of 10 holding 3 filtered companies,
                            // 17 are shown and rows 10 to 16 are announced, while received rises
                            // to 20; a page whose companies are all filtered out leaves the count
                            // unchanged and is treated as the end.
                            if(lastCount != this.lastCount) {
                                adapter.updateCompanies(companies);
                                adapter.notifyItemRangeInserted(lastCount, this.lastCount - lastCount);
                            }else{
                                endReached = true;
                            }
                        } else {
                            emptyResult = true;
                        }
                }
            }
        }
        // Cleared for every outcome so scrolling can request again unless a flag stops it.
        loading = false;
    }

    @Override
    public void onLoaderReset(Loader<CompanyResponse> loader) {

    }

    /**
     * Otto subscriber: each FragmentShowEvent received reloads the list from the start.
     */
    @Subscribe
    public void fragmentShow(FragmentShowEvent event) {
        reloadList();
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if(dy > 0) {
                int visibleItemCount = mRecyclerView.getChildCount();
                int firstVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).getItemCount();

                if (!loading && !endReached & !emptyResult) {
                    // Same threshold as the category list: first visible position plus visible
                    // rows reaching the item count means the last row is on screen.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Destroying first forces a new loader, so the current received offset is
                        // used instead of a reused result.
                        getLoaderManager().destroyLoader(R.id.all_company_loader);
                        getLoaderManager().initLoader(R.id.all_company_loader, Bundle.EMPTY, CompanyAllFragment.this);
                    }
                }
            }
        }
    };
}
