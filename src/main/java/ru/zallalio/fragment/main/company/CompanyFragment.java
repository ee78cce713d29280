/*
 * Shows a company list taken from Company.getCompanyByStatus, chosen by the "page_num" argument:
 * page 0 uses status 2, page 2 uses status 1, and any other page shows an empty list. The list is
 * rebuilt and handed to the adapter on every onResume and on every UpdateListEvent.
 */
package ru.zallalio.fragment.main.company;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.drawer.adapter.CompanyAdapter;
import app.core.event.UpdateListEvent;
import app.ui.fragment.BaseToolbarFragment;

import ru.zallalio.model.Company;

public class CompanyFragment extends BaseToolbarFragment {
    @BindView(R.id.category_recycler_view)
    public RecyclerView mRecyclerView;
    public CompanyAdapter adapter;
    public List<Company> companies = new ArrayList<>();
    public int pageNum;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_list;
    }

    /**
     * Otto subscriber; it uses the adapter built in onActivityCreated, so it needs that step to
     * have run.
     */
    @Subscribe
    public void UpdateList(UpdateListEvent event) {

        // Page 0 gets status 2 companies, page 2 gets status 1, and every other value gets an
        // empty list.
        switch (pageNum) {
            case 0:
                companies = Company.getCompanyByStatus(2);
                break;

            default:
                companies = new ArrayList<>();
                break;

            case 2:
                companies = Company.getCompanyByStatus(1);
                break;
        }

        adapter.updateCompanies(companies);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // pageNum must be read before onResume, which picks the list from it.
        pageNum = getArguments().getInt("page_num");

        adapter = new CompanyAdapter(getActivity(), companies, true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the selection from UpdateList, so the list is rebuilt each time the fragment
        // resumes.
        switch (pageNum) {
            case 0:
                companies = Company.getCompanyByStatus(2);
                break;

            default:
                companies = new ArrayList<>();
                break;

            case 2:
                companies = Company.getCompanyByStatus(1);
                break;
        }

        adapter.updateCompanies(companies);
    }
}
