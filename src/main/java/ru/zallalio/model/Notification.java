/*
 * Stores notification texts and button labels in the "notification" table, keyed in practice by a
 * name matched with LIKE. init fills the table from the bundled notifications.json when it holds
 * too few rows, replacing all rows in one transaction. syncNow applies server items by their query
 * value, merging fields through update, clearing the table or marking rows synchronized.
 * getNeedToSyncList returns pending rows as name-only SyncNotif objects and marks them
 * synchronized in the same pass.
 */
package ru.zallalio.model;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.CacheHelper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import app.util.AppUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.zallalio.model.sync.SyncNotif;

@Table(name = "notification")
public class Notification extends Model {

    @Expose
    @SerializedName("notification_name")
    @Column(name = "notification_name")
    public String name;

    @Expose
    @SerializedName("notification_image_url")
    @Column(name = "notification_image_url")
    public String imageUrl;

    @Expose
    @SerializedName("notification_header_name")
    @Column(name = "notification_header_name")
    public String headerName;

    @Expose
    @SerializedName("notification_message")
    @Column(name = "notification_message")
    public String message;

    @Expose
    @SerializedName("notification_checkbox_status")
    @Column(name = "notification_checkbox_status")
    public Integer checkboxStatus;

    @Expose
    @SerializedName("notification_button1_name")
    @Column(name = "notification_button1_name")
    public String button1Name;

    @SerializedName("notification_button2_name")
    @Column(name = "notification_button2_name")
    public String button2Name;

    /**
     * Defaults to 1, so rows built with either constructor or loaded by init count as synchronized
     * until update sets 0.
     */
    @Expose
    @SerializedName("synchronization_status")
    @Column(name = "synchronization_status")
    public int synchronizationStatus = 1;

    @Expose
    @SerializedName("query")
    @Column(name = "query")
    public String mQuery = "syn";

    public Notification() {
    }

    public Notification(String name,
                        String imageUrl,
                        String headerName,
                        String message,
                        int checkboxStatus,
                        String button1Name,
                        String button2Name) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.headerName = headerName;
        this.message = message;
        this.checkboxStatus = checkboxStatus;
        this.button1Name = button1Name;
        this.button2Name = button2Name;
    }


    public static void deleteAll() {
        new Delete().from(Notification.class).execute();
    }

    /**
     * The name is wrapped as "%name%", so any row whose name contains it matches and the first
     * match is returned; a null name becomes the pattern "%null%", and % or _ inside the name act
     * as wildcards.
     */
    public static Notification getByName(String name) {
        return new Select().from(Notification.class)
                .where("notification_name LIKE ?", "%" + name + "%")
                .executeSingle();
    }

    public static List<Notification> getModelsList() {
        return new Select().from(Notification.class).execute();
    }

    /**
     * Each pending row is reset to "syn" and status 1 and saved before its entry is added, so a
     * second call straight after returns an empty list.
     */
    public static List<SyncNotif> getNeedToSyncList() {
        List<Notification> list = new Select()
                .from(Notification.class)
                .where("synchronization_status = 0")
                .execute();

        List<SyncNotif> listToSync = new ArrayList<>();
        for (Notification item : list) {
            item.mQuery = "syn";
            item.synchronizationStatus = 1;
            item.save();
            listToSync.add(item.toSync());
        }
        return listToSync;
    }

    public static int getRowCount() {
        return new Select().from(Notification.class).count();
    }

    // Reloads the notification table from the bundled asset when it holds fewer than 17 rows
    public static void init(Context context) {
        int count = new Select().from(Notification.class).count();
        if (count < 17) {
            String json = AppUtils.readAsset(context, "notifications.json");
            // All rows are parsed before any database change, so a parse failure leaves the table
            // untouched.
            List<Notification> list = Arrays.asList(CacheHelper.options.fromJson(json, Notification[].class));
            ActiveAndroid.beginTransaction();
            // The delete runs inside the transaction, so if a save fails the transaction ends
            // without success and the old rows are rolled back too.
            new Delete().from(Notification.class).execute();
            try {
                for (Notification item : list) {
                    item.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Matches by name through getByName; when nothing matches, the incoming notification is saved
     * as a new synchronized row.
     */
    public static void syn(Notification notification) {
        Notification dbModel = Notification.getByName(notification.name);
        if (dbModel != null) {
            dbModel.synchronizationStatus = 1;
            dbModel.save();
        } else {
            notification.synchronizationStatus = 1;
            notification.save();
        }
    }

    /**
     * Each item matches at most one of the three distinct queries. A "TRUNCATE" item empties the
     * table but later items are still applied. Returns true if any item was an "update".
     */
    public static boolean syncNow(Context context, List<Notification> list) {
        boolean isUpdated = false;
        for (Notification notification : list) {
            if (TextUtils.equals(notification.getQuery(), "update")) {
                update(context, notification);
                isUpdated = true;
            }
            if (TextUtils.equals(notification.getQuery(), "TRUNCATE")) {
                deleteAll();
            }
            if (TextUtils.equals(notification.getQuery(), "syn")) {
                syn(notification);
            }
        }
        return isUpdated;
    }

    /**
     * Text fields are copied only when non-empty and checkboxStatus only when non-null, so a
     * partial server item keeps the stored values for the rest.
     */
    public static void update(Context context, Notification notification) {
        Notification dbNotif = Notification.getByName(notification.name);
        if (dbNotif == null) {
            dbNotif = new Notification();
            dbNotif.name = notification.name;
        }
        RunLoadImg runLoadImg = new RunLoadImg();
        if (!TextUtils.isEmpty(notification.button1Name)) {
            dbNotif.button1Name = notification.button1Name;
        }
        if (!TextUtils.isEmpty(notification.button2Name)) {
            dbNotif.button2Name = notification.button2Name;
        }
        if (notification.checkboxStatus != null) {
            dbNotif.checkboxStatus = notification.checkboxStatus;
        }
        if (!TextUtils.isEmpty(notification.headerName)) {
            dbNotif.headerName = notification.headerName;
        }
        if (!TextUtils.isEmpty(notification.message)) {
            dbNotif.message = notification.message;
        }
        // The check reads the stored URL before it is overwritten on the next line. Example:
        // stored "x.png" and incoming "y.png" differ, so the URL is replaced and a load starts
        // with wait false.
        if (!TextUtils.equals(dbNotif.getImageUrl(), notification.getImageUrl())
                && !TextUtils.isEmpty(notification.imageUrl)) {
            dbNotif.imageUrl = notification.imageUrl;
            InputParamsLoad<Notification> inputParamsLoad =
                    new InputParamsLoad<>(context, dbNotif, false);
            runLoadImg.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParamsLoad});
        }
        // With an empty name nothing is saved, which also drops a new row created above.
        if (!TextUtils.isEmpty(notification.name)) {
            dbNotif.mQuery = "update";
            dbNotif.synchronizationStatus = 0;
            dbNotif.save();
        }

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNatifName() {
        return name;
    }

    /**
     * Unboxes checkboxStatus, so it must be non-null, as it is after the seven-argument
     * constructor.
     */
    public int getCheckboxStatus() {
        return checkboxStatus;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getButton1Name() {
        return button1Name;
    }

    public String getButton2Name() {
        return button2Name;
    }

    public String getMessage() {
        return message;
    }

    public void setSynchronizationStatus(int status) {
        this.synchronizationStatus = status;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    /**
     * Carries only the name, the same key that getByName and syn use to find the row.
     */
    public SyncNotif toSync() {
        SyncNotif toSync = new SyncNotif();
        toSync.setName(this.name);
        return toSync;
    }
}
