/*
 * Stores categories in the local "category" table through ActiveAndroid and keeps each row's sync
 * state in two columns: mQuery holds a command string, and synchronizationStatus is 0 for pending
 * and 1 for done. Received items pass through syncNow, which routes each one by its command:
 * "update" merges fields into the local row and marks it pending, "TRUNCATE" empties the table,
 * and "syn" marks the row done. getNeedToSyncList then collects pending rows, marks them done and
 * returns their ids as SyncCategory objects, so an update received now is acknowledged on the next
 * outgoing sync.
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

import ru.zallalio.model.sync.SyncCategory;

@Table(name = "category")
public class Category extends Model {

    /**
     * syn and update find the local row by this value; tId is filled from the JSON field "id" and
     * is not used in any lookup here.
     */
    @Column(name = "id_category")
    @SerializedName("id_category")
    @Expose
    public long id;

    @Column(name = "tid")
    @SerializedName("id")
    @Expose
    public long tId;

    @Column(name = "id_category_parent")
    @SerializedName("id_category_parent")
    @Expose
    public Long idParent;

    @Column(name = "category_name")
    @SerializedName("category_name")
    @Expose
    public String name;

    @Column(name = "category_image_url")
    @SerializedName("category_image_url")
    @Expose
    public String imageUrl;

    /**
     * Defaults to 1, synced; only update sets it to 0, and getNeedToSyncList selects rows where it
     * is 0.
     */
    @Column(name = "synchronization_status")
    @SerializedName("synchronization_status")
    public int synchronizationStatus = 1;

    @Column(name = "query")
    @SerializedName("query")
    @Expose
    public String mQuery = "syn";

    public long getCategoryId() {
        return id;
    }

    /**
     * idParent is unboxed here, so a category whose parent id was never set throws instead of
     * returning.
     */
    public long getIdParent() {
        return idParent;
    }

    /**
     * A parent id of 0 marks a top-level group; the same unboxing applies, so a null parent throws
     * here too.
     */
    public boolean isGroup() {
        return idParent == 0L;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return mQuery;
    }

    public static int getRowCount() {
        return new Select()
                .from(Category.class)
                .count();
    }

    public static void deleteAll() {
        new Delete().from(Category.class).execute();
    }

    public static List<Category> getModelList() {
        return new Select()
                .from(Category.class)
                .execute();
    }

    /**
     * Each pending row is saved as "syn" with flag 1 before its id is added, so a second call
     * straight after returns an empty list.
     */
    public static List<SyncCategory> getNeedToSyncList() {
        List<Category> itemList = new Select()
                .from(Category.class)
                .where("synchronization_status = 0")
                .execute();
        List<SyncCategory> updateCategories = new ArrayList<>();

        for (Category category : itemList) {
            category.setQuery("syn");
            category.setSynchronizationStatus(1);
            category.save();
            updateCategories.add(category.toSync());
        }
        return updateCategories;
    }

    /**
     * The three commands are distinct strings, so each item runs at most one branch. The result is
     * true when any item was "update": commands update, syn give true, while syn, TRUNCATE give
     * false. A "TRUNCATE" item also deletes rows already handled earlier in the same list.
     */
    public static boolean syncNow(Context ctx, List<Category> items) {
        boolean needCommand = false;
        for (Category item : items) {
            if (TextUtils.equals(item.getQuery(), "update")) {
                Category.update(ctx, item);
                needCommand = true;
            }
            if (TextUtils.equals(item.getQuery(), "TRUNCATE")) {
                deleteAll();
            }
            if (TextUtils.equals(item.getQuery(), "syn")) {
                Category.syn(item);
            }
        }
        return needCommand;
    }

    public SyncCategory toSync() {
        SyncCategory syncCategory = new SyncCategory();
        syncCategory.setId(id);
        return syncCategory;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setSynchronizationStatus(int synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
    }

    /**
     * When no stored row has this id, the received object itself is saved as done.
     */
    public static void syn(Category updateItem) {
        Category item = new Select().from(Category.class)
                .where("id_category = ?", updateItem.getCategoryId()).executeSingle();

        if (item == null) {
            item = updateItem;
        }

        item.setQuery("syn");
        item.setSynchronizationStatus(1);
        item.save();
    }

    /**
     * Only non-null or non-empty fields overwrite stored ones, so a partial item keeps the rest.
     * The row is saved only when the received name is non-empty, so a new category without a name
     * is not stored, although an image load may already have been queued.
     */
    public static void update(Context ctx, Category updateItem) {
        Category item = new Select().from(Category.class)
                .where("id_category = ?", updateItem.getCategoryId()).executeSingle();

        if (item == null) {
            item = new Category();
            item.id = updateItem.id;
        }

        RunLoadImg lt = new RunLoadImg();

        if (updateItem.idParent != null)
            item.idParent = updateItem.getIdParent();
        if (!TextUtils.isEmpty(updateItem.getName()))
            item.name = updateItem.getName();
        // The image is reloaded only when the URL changes to a non-empty value; the loads queue on
        // SERIAL_EXECUTOR and run one after another.
        if (!TextUtils.equals(item.getImageUrl(), updateItem.getImageUrl())
                && !TextUtils.isEmpty(updateItem.imageUrl)) {
            item.imageUrl = updateItem.imageUrl;

            InputParamsLoad params = new InputParamsLoad(ctx, item, false);
            lt.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new InputParamsLoad[]{params});
        }
        if (!TextUtils.isEmpty(updateItem.getName())) {
            item.setQuery("update");
            item.setSynchronizationStatus(0);
            item.save();
        }
    }
}
