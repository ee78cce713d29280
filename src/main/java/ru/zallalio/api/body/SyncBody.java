/*
 * Snapshot of local changes sent to the server for synchronisation. Field initialisers run after
 * the BaseBody constructor and before each constructor body here. Each one asks its model class
 * for the records that need syncing, so the lists reflect the database at the moment the body is
 * built. The constructors then add the weather-start value from AppState and the user's stored GPS
 * coordinates.
 */
package ru.zallalio.api.body;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.AppState;

import ru.zallalio.model.Advertisement;
import ru.zallalio.model.Category;
import ru.zallalio.model.Company;
import ru.zallalio.model.GpsPool;
import ru.zallalio.model.HistorySearch;
import ru.zallalio.model.Interests;
import ru.zallalio.model.Notification;
import ru.zallalio.model.Parameters;
import ru.zallalio.model.ServerUrl;
import ru.zallalio.model.ServiceMessages;
import ru.zallalio.model.sync.SyncCategory;
import ru.zallalio.model.sync.SyncGpsPool;
import ru.zallalio.model.sync.SyncNotif;
import ru.zallalio.model.update.UpdateAd;
import ru.zallalio.model.update.UpdateCompany;
import ru.zallalio.model.update.UpdateInterest;
import ru.zallalio.model.update.UpdateMessage;
import ru.zallalio.model.update.UpdateParam;

public class SyncBody extends BaseBody {
    @Expose
    @SerializedName("db_interests")
    public List<UpdateInterest> mInterest = Interests.getNeedToSyncInterestList();

    @Expose
    @SerializedName("db_category")
    public List<SyncCategory> mCategory = Category.getNeedToSyncList();

    @Expose
    @SerializedName("db_notifications")
    public List<SyncNotif> mNotifications = Notification.getNeedToSyncList();

    @Expose
    @SerializedName("db_company")
    public List<UpdateCompany> mCompany = Company.getNeedToSyncList();

    @Expose
    @SerializedName("db_gps_pool")
    public List<SyncGpsPool> mGpsPool = GpsPool.getNeedToSyncList();

    @Expose
    @SerializedName("db_service_messages")
    public List<UpdateMessage> mServiceMessages = ServiceMessages.getNeedToSyncList();

    @Expose
    @SerializedName("db_advertisement")
    public List<UpdateAd> mAdList = Advertisement.getNeedToSyncList();

    @Expose
    @SerializedName("db_history_search")
    public List<HistorySearch> mHistoryList = HistorySearch.getNeedToSyncList();

    /**
     * A single UpdateParam object rather than a list, unlike the other db_ entries.
     */
    @Expose
    @SerializedName("db_parameters")
    public UpdateParam mParam =Parameters.getNeedToSync();

    @Expose
    @SerializedName("db_server_url")
    public List<ServerUrl> mServerUrl =ServerUrl.getNeedToSyncList();

    /**
     * Overwritten in both constructors with AppState.getWeatherStart().
     */
    @Expose
    @SerializedName("weather_start")
    public Integer mWeatherStart = 0;

    @Expose
    @SerializedName("user_gps_latitude")
    public String mUser_gps_latitude;
    @Expose
    @SerializedName("user_gps_longitude")
    public String mUser_gps_longitude;

    /**
     * Calls the BaseBody no-argument constructor implicitly, so the menu stays null and is sent as
     * JSON null.
     */
    public SyncBody(){
        mWeatherStart = AppState.getWeatherStart();
        // Coordinates are kept as strings; when no position has been stored, the value is the text
        // 0.
        mUser_gps_latitude = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("user_gps_latitude", "0");
        mUser_gps_longitude =AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("user_gps_longitude", "0");
    }

    /**
     * Same as the no-argument constructor, but the menu is set through BaseBody.
     */
    public SyncBody(String MenuArg){
        super(MenuArg);
        mWeatherStart = AppState.getWeatherStart();

        mUser_gps_latitude = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("user_gps_latitude", "0");
        mUser_gps_longitude =AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("user_gps_longitude", "0");
    }


}
