/*
 * Keeps interests in the "interests" table and merges server data into it, keyed by the
 * id_interest column. syncNow sends each incoming item by its query value: "update" merges fields
 * and may start an image load, "TRUNCATE" clears the table, "syn" marks a row as synchronized.
 * Local changes set synchronizationStatus to 0, and getNeedToSyncInterestList turns those rows
 * into UpdateInterest objects to send back. The query value on a row decides which kind of object
 * it becomes.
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

import ru.zallalio.model.update.UpdateInterest;

@Table(name = "interests")
public class Interests extends Model {
    @Expose
    @SerializedName("id_interest")
    @Column(name = "id_interest")
    public long id;

    /**
     * Filled from the JSON "id" field and stored in "tid"; no lookup in this class uses it.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "tid")
    public long tId;

    @Expose
    @SerializedName("id_interest_parent")
    @Column(name = "id_interest_parent")
    public Long idParent;

    @Expose
    @SerializedName("interest_name")
    @Column(name = "interest_name")
    public String name;

    @Expose
    @SerializedName("interest_url")
    @Column(name = "interest_url")
    public String imageUrl;

    @Expose
    @SerializedName("interest_status")
    @Column(name = "interest_status")
    public int status;

    @Expose
    @SerializedName("interest_synchronization_status")
    @Column(name = "interest_synchronization_status")
    public int synchronizationStatus;

    /**
     * Left at "syn" for a row changed by the user through setChecked, and set to "update" when
     * update() saves server data; getNeedToSyncInterestList treats the two cases differently.
     */
    @Expose
    @SerializedName("query")
    @Column(name = "query")
    public String mQuery = "syn";

    public Interests() {
    }


    public static void deleteAll() {
        new Delete().from(Interests.class).execute();
    }

    public static List<Interests> getInterestList() {
        return new Select().from(Interests.class).execute();
    }

    /**
     * Reads every row with synchronization status 0 and turns each into one entry in the result.
     */
    public static List<UpdateInterest> getNeedToSyncInterestList() {
        List<Interests> list = new Select()
                .from(Interests.class)
                .where("interest_synchronization_status = 0")
                .execute();

        List<UpdateInterest> listToSync = new ArrayList<>();
        for (Interests interest : list) {
            // A "syn" row is a local change, so it is sent with its status and left at status 0
            // here.
            if (TextUtils.equals(interest.mQuery, "syn")) {
                listToSync.add(interest.toUpdate());
            } else {
                // Any other query, such as the "update" set by update(), is marked synchronized
                // and saved before an id-only entry is added.
                interest.synchronizationStatus = 1;
                interest.save();
                listToSync.add(interest.toSync());
            }
        }
        return listToSync;
    }

    public static int getRowCount() {
        return new Select().from(Interests.class).count();
    }

    /**
     * Looks the row up by id; if none exists, the incoming item itself is saved as a new
     * synchronized row.
     */
    public static void syn(Interests synchronizedItem) {
        Interests dbItem = new Select().from(Interests.class)
                .where("id_interest = ?", synchronizedItem.getInterestId())
                .executeSingle();
        if (dbItem != null){
            dbItem.synchronizationStatus = 1;
            dbItem.save();
        } else {
            synchronizedItem.synchronizationStatus = 1;
            synchronizedItem.save();
        }
    }

    /**
     * Each item is checked against three distinct strings, so it triggers at most one action. A
     * "TRUNCATE" item deletes every row, and items after it in the list are still processed.
     * Returns true if at least one item was an "update".
     */
    public static boolean syncNow(Context context, List<Interests> interestList) {
        boolean isUpdated = false;
        for (Interests interest : interestList) {
            if (TextUtils.equals(interest.getQuery(), "update")) {
                update(context, interest);
                isUpdated = true;
            }
            if (TextUtils.equals(interest.getQuery(), "TRUNCATE")) {
                deleteAll();
            }
            if (TextUtils.equals(interest.getQuery(), "syn")) {
                syn(interest);
            }
        }
        return isUpdated;
    }

    public static void update(Context context, Interests interest) {
        Interests dbInterest = new Select().from(Interests.class)
                .where("id_interest = ?", interest.getInterestId())
                .executeSingle();
        // Creates a fresh row holding only the id; it is saved only when the incoming name is
        // non-empty.
        if (dbInterest == null){
            dbInterest = new Interests();
            dbInterest.id = interest.getInterestId();
        }
        RunLoadImg runLoadImg = new RunLoadImg();
        dbInterest.status = interest.status;
        // Null parent, empty name and empty URL leave the stored values as they are, while status
        // is always overwritten.
        if (interest.idParent != null) {
            dbInterest.idParent = interest.getIdParent();
        }
        if (!TextUtils.isEmpty(interest.getName())) {
            dbInterest.name = interest.getName();
        }
        // The stored URL is kept before the copy below, so a new one is still seen as a change.
        String storedUrl = dbInterest.getUrl();
        if (!TextUtils.isEmpty(interest.getUrl())) {
            dbInterest.imageUrl = interest.getUrl();
        }
        // Example: stored "a.png" and incoming "b.png" differ and the incoming one is non-empty,
        // so a load starts; an incoming empty URL never starts one.
        if (!TextUtils.equals(storedUrl, interest.getUrl())
            && !TextUtils.isEmpty(interest.imageUrl)) {
            dbInterest.imageUrl = interest.imageUrl;
            InputParamsLoad<Interests> inputParamsLoad =
                    new InputParamsLoad<>(context, dbInterest, false);
            runLoadImg.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{inputParamsLoad});
        }
        // Marking the row "update" with status 0 makes getNeedToSyncInterestList report it later
        // as an id-only entry.
        if (!TextUtils.isEmpty(interest.getName())) {
            dbInterest.mQuery = "update";
            dbInterest.synchronizationStatus = 0;
            dbInterest.save();
        }
    }

    public UpdateInterest toSync() {
        UpdateInterest toSync = new UpdateInterest();
        toSync.setId(id);
        return toSync;
    }

    /**
     * Adds the "update" query and the current status to the id-only object from toSync.
     */
    public UpdateInterest toUpdate() {
        UpdateInterest interestSync = toSync();
        interestSync.setQuery("update");
        interestSync.setStatus(this.status);
        return interestSync;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    public void setSynchronizationStatus(int status) {
        this.synchronizationStatus = status;
    }

    public long getInterestId() {
        return id;
    }

    /**
     * Unboxes idParent, so it must be non-null when called.
     */
    public long getIdParent() {
        return idParent;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return status == 1;
    }

    /**
     * The Long is unboxed for the comparison, so idParent must be non-null; a parent id of 0 marks
     * a group.
     */
    public boolean isGroup() {
        return idParent == 0;
    }

    /**
     * Writes only when the state really changes, so setting the same value twice saves nothing the
     * second time.
     */
    public void setChecked(boolean checked) {
        if ((isChecked() && !checked) || (!isChecked() && checked)) {
            status = checked ? 1 : 0;
            dataChanged();
        }
    }

    /**
     * Queues the row as a local "syn" change for getNeedToSyncInterestList and persists it right
     * away.
     */
    private void dataChanged() {
        mQuery = "syn";
        synchronizationStatus = 0;
        save();
    }
}
