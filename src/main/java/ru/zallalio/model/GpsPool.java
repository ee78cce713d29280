/*
 * Stores GPS points in the "gps_pool" table, where several rows can share one id_gps_pool and are
 * told apart by id_gps. syncNow routes received items by the command in mQuery. update merges
 * coordinates and marks the row pending with flag 0, and getNeedToSyncList marks pending rows done
 * and returns their pool and point ids. The distance helpers compare given or stored coordinates
 * with the user position, which AppState keeps as text, and format the result through AppUtils.
 */
package ru.zallalio.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import app.util.AppUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AppState;

import ru.zallalio.model.sync.SyncGpsPool;

@Table(name = "gps_pool")
public class GpsPool extends Model {

    public static final String TAG = "jordan GpsPool";

    @Column(name = "id_gps_pool")
    @Expose
    @SerializedName("id_gps_pool")
    public long id;

    @Column(name = "tid")
    @Expose
    @SerializedName("id")
    public long tId;

    /**
     * Together with id this identifies one point; update matches on both.
     */
    @Column(name = "id_gps")
    @Expose
    @SerializedName("id_gps")
    public Long idGps;

    @Column(name = "gps_latitude")
    @Expose
    @SerializedName("gps_latitude")
    public Float latitude;

    @Column(name = "gps_longitude")
    @Expose
    @SerializedName("gps_longitude")
    public Float longitude;

    @Column(name = "synchronization_status")
    @Expose
    @SerializedName("synchronization_status")
    public int synchronizationStatus = 1;

    @Column(name = "query")
    @Expose
    @SerializedName("query")
    public String mQuery = "syn";

    public String getQuery() {
        return mQuery;
    }

    public static int getRowCount() {
        return new Select()
                .from(GpsPool.class)
                .count();
    }

    public static void deleteAll() {
        new Delete().from(GpsPool.class).execute();
    }

    public static List<GpsPool> getModelsList() {
        return new Select()
                .from(GpsPool.class)
                .execute();
    }

    /**
     * Each pending row is saved as "syn" with flag 1 before it is returned, so a second call
     * straight after returns nothing.
     */
    public static List<SyncGpsPool> getNeedToSyncList() {
        List<GpsPool> itemList = new Select()
                .from(GpsPool.class)
                .where("synchronization_status = 0")
                .execute();

        List<SyncGpsPool> updateGpsPool = new ArrayList<>();

        for (GpsPool gpsPool : itemList) {
            gpsPool.mQuery = "syn";
            gpsPool.synchronizationStatus = 1;
            gpsPool.save();
            updateGpsPool.add(gpsPool.toSync());
        }
        return updateGpsPool;
    }

    /**
     * The commands are distinct strings, so at most one branch runs per item; the result is true
     * when any item was "update".
     */
    public static boolean syncNow(List<GpsPool> items) {
        boolean needCommand = false;
        for (GpsPool item : items) {
            if (TextUtils.equals(item.getQuery(), "update")) {
                GpsPool.update(item);
                needCommand = true;
            }
            if (TextUtils.equals(item.getQuery(), "TRUNCATE")) {
                GpsPool.deleteAll();
            }
            if (TextUtils.equals(item.getQuery(), "syn")) {
                GpsPool.syn(item);
            }
        }
        return needCommand;
    }

    /**
     * Both ids are sent so that points in the same pool can be told apart.
     */
    public SyncGpsPool toSync() {
        SyncGpsPool syncGpsPool = new SyncGpsPool();
        syncGpsPool.setId(id);
        syncGpsPool.setIdGps(idGps);
        return syncGpsPool;
    }

    /**
     * Matches on id_gps_pool only, so when a pool has several points, only the one row that
     * executeSingle returns is marked. If none is stored, the received point is saved.
     */
    public static void syn(GpsPool updateItem) {
        GpsPool item = new Select().from(GpsPool.class)
                .where("id_gps_pool = ?", updateItem.id).executeSingle();

        if (item == null) {
            item = updateItem;
        }
        item.mQuery = "syn";
        item.synchronizationStatus = 1;
        item.save();
    }

    /**
     * A new row takes its ids from the received item. Coordinates overwrite only when non-null, so
     * an item that carries only a latitude keeps the stored longitude.
     */
    public static void update(GpsPool updateItem) {
        GpsPool item = new Select().from(GpsPool.class)
                .where("id_gps_pool = ? AND id_gps = ?", updateItem.id, updateItem.idGps)
                .executeSingle();

        if (item == null) {
            item = new GpsPool();
            if (updateItem.idGps != null)
                item.idGps = updateItem.idGps;
            item.id = updateItem.id;
        }

        if (updateItem.longitude != null)
            item.longitude = updateItem.longitude;
        if (updateItem.latitude != null)
            item.latitude = updateItem.latitude;
        item.mQuery = "update";
        item.synchronizationStatus = 0;
        item.save();
    }

    /**
     * The user's coordinates are stored as strings and parsed here. A null or non-numeric value
     * throws. The result of AppUtils.distanceBetween is capped at 1E07F before it is passed to
     * AppUtils.formatDistance.
     */
    public static String getDistance(double companyLatitude, double companyLongitude) {
        // A computed distance of 2.5E07, for example, is passed on as 1E07.
        final float meters = Math.min(1E07F, AppUtils.distanceBetween(
                Float.parseFloat(AppState.getUserGpsLatitude()),
                Float.parseFloat(AppState.getUserGpsLongitude()),
                (float) companyLatitude,
                (float) companyLongitude));
        return AppUtils.formatDistance(meters);
    }

    /**
     * Returns the nearest of all points stored under the given pool id, parsing the user position
     * again for each point. For example, distances of 3200 and 850 give 850. The search starts at
     * the same 1E07F cap that getDistance uses, so the result stays 1E07F when there are no points
     * or all of them are skipped.
     */
    public static String getShortestDistance(long idCompany) {
        GpsPool gpsPool;
        float shortestDistance = 1E07F;
        List<GpsPool> gpsPoolList = new Select().from(GpsPool.class)
                .where("id_gps_pool = ?", idCompany).execute();

        for (Iterator i = gpsPoolList.iterator(); i.hasNext();) {
            gpsPool = (GpsPool) i.next();
            // latitude and longitude are Float objects and are unboxed here, so a point stored
            // without them is skipped.
            if (gpsPool.latitude == null || gpsPool.longitude == null) continue;
            shortestDistance = Math.min(shortestDistance, AppUtils.distanceBetween(
                    Float.parseFloat(AppState.getUserGpsLatitude()),
                    Float.parseFloat(AppState.getUserGpsLongitude()),
                    gpsPool.latitude, gpsPool.longitude));
        }
        return AppUtils.formatDistance(shortestDistance);
    }
}
