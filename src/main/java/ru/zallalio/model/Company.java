/*
 * Keeps company ads in the local "company" table, keyed uniquely by company_id, so saving a second
 * object with the same id replaces the stored row. Each row carries a command in mQuery and a sync
 * flag where 0 means pending. Changes flow both ways. setStatus records a local change as "syn"
 * with flag 0, and getNeedToSyncList sends such rows out in full through toUpdate. syncNow applies
 * received items: "update" merges fields and leaves the row as "update" with flag 0, so the next
 * getNeedToSyncList acknowledges it through toSync, while "syn" sets the flag to 1.
 */
package ru.zallalio.model;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.update.UpdateCompany;

@Table(name = "company")
public class Company extends Model implements Ad {

    /**
     * Values of status: BLACK marks a blacklisted company and SUBS a bookmarked one, as read by
     * isBlackList and isBookmarked.
     */
    public static final int BLACK = 1;
    public static final int SUBS = 2;

    @Column(name = "company_id",
            unique = true,
            onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("company_id")
    @Expose
    public long id;

    @Column(name = "company_status")
    @SerializedName("company_status")
    @Expose
    public Integer status;
    
    @Column(name = "company_header_name")
    @SerializedName("company_header_name")
    @Expose
    public String headerName;

    @Column(name = "company_link_view")
    @SerializedName("company_link_view")
    @Expose
    public Integer linkView;

    @Column(name = "company_link_url")
    @SerializedName("company_link_url")
    @Expose
    public String linkUrl;

    @Column(name = "company_image_url")
    @SerializedName("company_image_url")
    @Expose
    public String imageUrl;

    @Column(name = "company_body_text")
    @SerializedName("company_body_text")
    @Expose
    public String bodyText;

    @Column(name = "company_footer_text_view")
    @SerializedName("company_footer_text_view")
    @Expose
    public Integer footerTextView;

    @Column(name = "company_footer_text")
    @SerializedName("company_footer_text")
    @Expose
    public String footerText;

    @Column(name = "company_footer_url")
    @SerializedName("company_footer_url")
    @Expose
    public String footerUrl;

    @Column(name = "id_gps_pool")
    @SerializedName("id_gps_pool")
    @Expose
    public Long idGpsPool;

    @Column(name = "company_secret_key")
    @SerializedName("company_secret_key")
    @Expose
    public String secretKey;

    /**
     * setStatus stores this in whole seconds, computed as currentTimeMillis divided by 1000.
     */
    @Column(name = "company_datetime_subscription")
    @SerializedName("company_datetime_subscription")
    @Expose
    public Long datetimeSubscription;

    /**
     * This flag has no default value, so a newly constructed Company holds null until a sync
     * method sets it.
     */
    @Column(name = "company_synchronization_status")
    @SerializedName("company_synchronization_status")
    @Expose
    public Integer synchronizationStatus;

    @Column(name = "query")
    @SerializedName("query")
    @Expose
    public String mQuery = "syn";

    @Override
    public long getItemId() {
        return id;
    }

    @Override
    public Integer getBonusStatus() {
        return status;
    }

    @Override
    public String getHeaderName() {
        return headerName;
    }

    @Override
    public Integer getLinkView() {
        return linkView;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBodyText() {
        return bodyText;
    }

    @Override
    public Integer getFooterTextView() {
        return footerTextView;
    }

    @Override
    public String getFooterText() {
        return footerText;
    }

    @Override
    public String getFooterUrl() {
        return footerUrl;
    }

    @Override
    public Long getIdGpsPool() {
        return idGpsPool;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    public String getQuery() {
        return mQuery;
    }

    /**
     * A null status counts as neither blacklisted nor bookmarked.
     */
    public boolean isBlackList() {
        return status != null && status == BLACK;
    }

    @Override
    public boolean isBookmarked() {
        return status != null && status == SUBS;
    }

    /**
     * Marks a local change for upload and saves the row at once. Command "syn" with flag 0 is the
     * combination that getNeedToSyncList sends through toUpdate.
     */
    private void dataChanged() {
        mQuery = "syn";
        synchronizationStatus = 0;
        save();
    }

    /**
     * Both the stored and the given status are unboxed, so neither may be null. Passing the
     * current value does nothing. A different value stamps the current time and saves; for
     * example, a change from 1 to 2 bookmarks the company and queues it for upload.
     */
    public void setStatus(Integer status) {
        if (this.status.intValue() != status.intValue()) {
            datetimeSubscription = System.currentTimeMillis() / 1000L;
            this.status = status;
            dataChanged();
        }
    }

    public static void deleteAll() {
        new Delete().from(Company.class).execute();
    }

    public static List<Company> getModelsList() {
        return new Select()
                .from(Company.class)
                .execute();
    }

    /**
     * Pass BLACK or SUBS to list blacklisted or bookmarked companies.
     */
    public static List<Company> getCompanyByStatus(int status) {
        return new Select().from(Company.class)
                .where("company_status = ?", status)
                .execute();
    }

    public static int getRowCount() {
        return new Select()
                .from(Company.class)
                .count();
    }

    /**
     * Rows with command "syn" are local changes. They are returned as full updates and are left
     * pending without a save, so every call sends them again until a received "syn" sets their
     * flag to 1. Any other command, such as "update" from a received change, is acknowledged once:
     * the flag is saved as 1 and only the id and secret key are returned.
     */
    public static List<UpdateCompany> getNeedToSyncList() {
        List<Company> itemList = new Select()
                .from(Company.class)
                .where("company_synchronization_status = 0")
                .execute();

        List<UpdateCompany> updateCompanys = new ArrayList<>();

        for (Company company : itemList) {
            if (TextUtils.equals(company.mQuery, "syn")) {
                updateCompanys.add(company.toUpdate());
            } else {
                company.setSynchronizationStatus(1);
                company.save();
                updateCompanys.add(company.toSync());
            }
        }
        return updateCompanys;
    }

    /**
     * The commands are distinct strings, so each item takes at most one branch; the result is true
     * when any item was "update".
     */
    public static boolean syncNow(Context ctx, List<Company> items) {
        boolean needCommand = false;
        for (Company item : items) {
            if (TextUtils.equals(item.getQuery(), "update")) {
                Company.update(ctx, item);
                needCommand = true;
            }
            if (TextUtils.equals(item.getQuery(), "TRUNCATE")) {
                Company.deleteAll();
            }
            if (TextUtils.equals(item.getQuery(), "syn")) {
                Company.syn(item);
            }
        }
        return needCommand;
    }

    /**
     * Looks the row up by company_id; if none is stored, the received object itself is saved. Only
     * the flag changes, and the stored command stays as it was.
     */
    public static void syn(Company updateItem) {
        Company item = new Select().from(Company.class)
                .where("company_id = ?", updateItem.id).executeSingle();
        if (item == null) item = updateItem;
        item.setSynchronizationStatus(1);
        item.save();
    }

    /**
     * Merges the received item field by field: strings overwrite only when non-empty and boxed
     * numbers only when non-null, so a partial item keeps the other stored values. The row is
     * always saved with command "update" and flag 0, so a later getNeedToSyncList acknowledges it.
     */
    public static void update(Context ctx, Company updateItem) {
        Company item = new Select().from(Company.class)
                .where("company_id = ?", updateItem.id).executeSingle();

        if (item == null) {
            item = new Company();
            item.id = updateItem.id;
        }
        RunLoadImg lt = new RunLoadImg();
        if (!TextUtils.isEmpty(updateItem.bodyText))
            item.bodyText = updateItem.bodyText;
        if (updateItem.datetimeSubscription != null)
            item.datetimeSubscription = updateItem.datetimeSubscription;
        if (!TextUtils.isEmpty(updateItem.footerText))
            item.footerText = updateItem.footerText;
        if (!TextUtils.isEmpty(updateItem.footerUrl))
            item.footerUrl = updateItem.footerUrl;
        if (!TextUtils.isEmpty(updateItem.headerName))
            item.headerName = updateItem.headerName;
        if (!TextUtils.isEmpty(updateItem.linkUrl))
            item.linkUrl = updateItem.linkUrl;
        if (!TextUtils.isEmpty(updateItem.secretKey))
            item.secretKey = updateItem.secretKey;
        if (updateItem.status != null)
            item.status = updateItem.status;
        if (updateItem.footerTextView != null)
            item.footerTextView = updateItem.footerTextView;
        if (updateItem.idGpsPool != null)
            item.idGpsPool = updateItem.idGpsPool;
        if (updateItem.linkView != null)
            item.linkView = updateItem.linkView;
        // An image load is queued only when the URL changes to a non-empty value, and it receives
        // the item before the final save below.
        if (!TextUtils.equals(item.getImageUrl(), updateItem.getImageUrl())
                && !TextUtils.isEmpty(updateItem.imageUrl)) {
            item.imageUrl = updateItem.imageUrl;

            InputParamsLoad params = new InputParamsLoad(ctx, item, false);
            lt.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{params});
        }
        item.setQuery("update");
        item.setSynchronizationStatus(0);
        item.save();
    }

    /**
     * Carries only the id and secret key; toUpdate adds the command, subscription time and status
     * on top of this.
     */
    public UpdateCompany toSync() {
        UpdateCompany company = new UpdateCompany();
        company.setId(id);
        company.setSecretKey(secretKey);
        return company;
    }

    public UpdateCompany toUpdate() {
        UpdateCompany company = toSync();
        company.setQuery("update");
        company.setDatetimeSubscription(datetimeSubscription);
        company.setStatus(status);
        return company;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setSynchronizationStatus(int synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
    }
}
