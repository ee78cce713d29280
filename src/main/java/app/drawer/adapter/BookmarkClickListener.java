/*
 * Toggles a company's bookmark status from a row's star control. A first-time notice is shown
 * unless its preference flag is set, and the status is written on the company. The adapter then
 * redraws from its unchanged list, an UpdateListEvent is posted, and the star on this holder is
 * rebound at once. Unlike blacklisting, neither branch removes the row.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import app.ui.holder.BannerViewHolder;
import app.core.event.UpdateListEvent;
import app.dialog.NotificationDialog;
import app.util.AppState;
import app.core.util.EventBus;

import ru.zallalio.model.Company;

public class BookmarkClickListener implements View.OnClickListener {
    public final CompanyAdapter adapter;
    public final BannerViewHolder holder;
    public final Company company;

    public BookmarkClickListener(CompanyAdapter adapter, Company company, BannerViewHolder holder) {
        this.adapter = adapter;
        this.company = company;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (company.isBookmarked()) {
            Activity activity = adapter.activity;
            // the notice is shown until its flag is stored
            if (!AppState.context.getSharedPreferences("app_state", 0).getBoolean("remove_bookmark_company_key", false)) {
                NotificationDialog.show(activity, activity.getFragmentManager(), "notification_remove_bookmark_company", "");
            }
            // 0 clears the bookmark; 2, below, is the value written when bookmarking.
            company.setStatus(0);
        } else {
            Activity activity = adapter.activity;
            if (!AppState.context.getSharedPreferences("app_state", 0).getBoolean("first_bookmark_company_key", false)) {
                NotificationDialog.show(activity, activity.getFragmentManager(), "notification_bookmark_company", "");
            }
            company.setStatus(2);
        }
        adapter.updateCompanies(adapter.companies);

        EventBus.post(new UpdateListEvent());
        // Rebinds the star on the clicked holder directly so it shows the new status right away.
        AppUtils.bindBookmarkState(adapter.activity, company, holder);
    }
}
