/*
 * Toggles a company's blacklist status from a row's trash control. A first-time notice dialog is
 * shown unless its preference flag is set, and the new status is written on the company. A company
 * moving onto the blacklist is also removed from the adapter's list. Then an UpdateListEvent is
 * posted and the adapter redraws from its list.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.view.View;

import app.core.event.UpdateListEvent;
import app.ui.holder.BannerViewHolder;
import app.dialog.NotificationDialog;
import app.util.AppState;
import app.core.util.EventBus;

import ru.zallalio.model.Company;

public class BlackListClickListener implements View.OnClickListener {
    public final CompanyAdapter adapter;
    public final Company company;
    public final BannerViewHolder holder;

    public BlackListClickListener(CompanyAdapter adapter, Company company, BannerViewHolder holder) {
        this.adapter = adapter;
        this.company = company;
        // The row's current adapter position is read on click to remove this company from companies.
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (company.isBlackList()) {
            Activity activity = adapter.activity;
            // the notice is shown until its flag is stored
            if (!AppState.context.getSharedPreferences("app_state", 0).getBoolean("remove_trash_company_key", false)) {
                NotificationDialog.show(activity, activity.getFragmentManager(), "notification_remove_black_list_company", "");
            }
            // Status 0 is written on leaving the blacklist; the row is not removed, so the company
            // stays in view.
            company.setStatus(0);
        } else {
            Activity activity = adapter.activity;
            if (!AppState.context.getSharedPreferences("app_state", 0).getBoolean("first_trash_company_key", false)) {
                NotificationDialog.show(activity, activity.getFragmentManager(), "notification_black_list_company", "");
            }
            // Status 1 is the value written when blacklisting; the bookmark listener writes 2, and
            // both listeners write 0 on removal.
            company.setStatus(1);
            // удаляем из локального списка
            adapter.companies.remove(holder.getAdapterPosition());
        }

        EventBus.post(new UpdateListEvent());
        // Passes the adapter's own list, already changed above, so this call only triggers a full
        // redraw.
        adapter.updateCompanies(adapter.companies);
    }
}
