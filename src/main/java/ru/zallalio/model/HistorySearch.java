/*
 * Stores search, bookmark and history entries in the "history_search" table, using tid as the sync
 * key. Entries made through the full constructor start pending with flag 0 and command "syn".
 * getNeedToSyncList returns these with the command switched to "update" in memory, and
 * acknowledges entries whose stored command is not "syn" by saving them as "syn" with flag 1.
 * syncNow handles received items: it merges "update" items, clears the table on "TRUNCATE" and
 * marks "syn" items done. getNextId gives the next free tid, and getLastTime gives the latest time
 * for a type.
 */
package ru.zallalio.model;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.AppState;

@Table(name = "history_search")
public class HistorySearch extends Model {

    /**
     * Values of type; getLastTime filters by them.
     */
    public static final int SEARCH_TYPE = 1;
    public static final int BOOKMARK_TYPE = 2;
    public static final int HISTORY_TYPE = 3;

    @Column(name = "tid")
    @Expose
    @SerializedName("id")
    public long tId;
    @Column(name = "type")
    @Expose
    @SerializedName("type")
    public Integer type;
    @Column(name = "search_words")
    @Expose
    @SerializedName("search_words")
    public String searchWords;
    @Column(name = "search_datetime_real")
    @Expose
    @SerializedName("search_datetime_real")
    public Long datetimeReal;
    @Column(name = "search_datetime_added")
    @Expose
    @SerializedName("search_datetime_added")
    public Long datetimeAdded;
    @Column(name = "search_synchronization_status")
    @Expose
    @SerializedName("search_synchronization_status")
    public int synchronizationStatus;
    @Column(name = "query")
    @Expose
    @SerializedName("query")
    public String mQuery = "syn";

    public HistorySearch() {
    }

    /**
     * The flag is set to 0, so the next getNeedToSyncList picks up the entry.
     */
    public HistorySearch(long tId, int type, String searchWords, long datetimeReal, long datetimeAdded) {
        this.tId = tId;
        this.type = type;
        this.searchWords = searchWords;
        this.datetimeReal = datetimeReal;
        this.datetimeAdded = datetimeAdded;
        synchronizationStatus = 0;
    }

    /**
     * datetimeReal is unboxed, so an entry without it throws here.
     */
    public long getDatetimeReal() {
        return datetimeReal;
    }

    public long getTId() {
        return tId;
    }

    public String getQuery() {
        return mQuery;
    }

    /**
     * Takes the highest stored tid plus one, so 1041 gives 1042; an empty table starts at 1000.
     */
    public static long getNextId() {
        HistorySearch item = new Select()
                .from(HistorySearch.class)
                .orderBy("tid DESC")
                .limit(1)
                .executeSingle();

        if (item != null) return item.getTId() + 1L;
        else return 1000L;
    }

    /**
     * Returns the latest search_datetime_real among entries of the given type, or -1 when there
     * are none.
     */
    public static long getLastTime(int type) {
        HistorySearch info = new Select().from(HistorySearch.class)
                .where("type = ?", type)
                .orderBy("search_datetime_real DESC")
                .limit(1)
                .executeSingle();
        if (info != null) return info.getDatetimeReal();
        else return -1L;
    }

    public static void deleteAll() {
        new Delete().from(HistorySearch.class).execute();
    }

    public static List<HistorySearch> getModelList() {
        return new Select()
                .from(HistorySearch.class)
                .execute();
    }

    /**
     * Entries whose stored command is "syn" are local and are returned as updates, but they stay
     * pending. Other entries are acknowledged by being saved as "syn" with flag 1, and they are
     * returned too.
     */
    public static List<HistorySearch> getNeedToSyncList() {
        List<HistorySearch> itemList = new Select()
                .from(HistorySearch.class)
                .where("search_synchronization_status = 0")
                .execute();
        for (HistorySearch historySearch : itemList) {
            if (TextUtils.equals(historySearch.mQuery, "syn")) {
                // changed only in the returned list, not saved
                historySearch.mQuery = "update";
            } else {
                historySearch.mQuery = "syn";
                historySearch.synchronizationStatus = 1;
                historySearch.save();
            }
        }
        return itemList;
    }

    public static void updateHistory(Context ctx) {
        ctx.getContentResolver();
        int historySearchType = Parameters.getFromDB().getHistorySearchType();

        if (AppState.isLoggedIn() && historySearchType >= 1) {
        }
    }

    /**
     * Looks the entry up by tid; if none is stored, the received entry itself is saved as done.
     */
    public static void syn(HistorySearch updateItem) {
        HistorySearch item = new Select().from(HistorySearch.class)
                .where("tid = ?", updateItem.tId)
                .executeSingle();
        if (item == null) {
            item = updateItem;
        }
        item.mQuery = "syn";
        item.synchronizationStatus = 1;
        item.save();
    }

    /**
     * Each item runs at most one branch because the commands are distinct; the result is true when
     * any item was "update".
     */
    public static boolean syncNow(List<HistorySearch> items) {
        boolean needCommand = false;

        for (HistorySearch item : items) {
            if (TextUtils.equals(item.getQuery(), "update")) {
                HistorySearch.update(item);
                needCommand = true;
            }
            if (TextUtils.equals(item.getQuery(), "TRUNCATE")) {
                HistorySearch.deleteAll();
            }
            if (TextUtils.equals(item.getQuery(), "syn")) {
                HistorySearch.syn(item);
            }
        }
        return needCommand;
    }

    /**
     * An existing entry takes only non-null or non-empty fields, while a missing entry is stored
     * from the received item as it is. In both cases it ends pending as "update" with flag 0, so
     * the next getNeedToSyncList acknowledges it.
     */
    public static void update(HistorySearch updateItem) {
        HistorySearch item = new Select().from(HistorySearch.class)
                .where("tid = ?", updateItem.tId)
                .executeSingle();
        if (item != null) {
            if (updateItem.type != null)
                item.type = updateItem.type;
            if (updateItem.datetimeReal != null)
                item.datetimeReal = updateItem.datetimeReal;
            if (updateItem.datetimeAdded != null)
                item.datetimeAdded = updateItem.datetimeAdded;
            if (!TextUtils.isEmpty(updateItem.searchWords))
                item.searchWords = updateItem.searchWords;
        } else {
            item = updateItem;
        }
        item.mQuery = "update";
        item.synchronizationStatus = 0;
        item.save();
    }
}
