package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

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

/**
 * Field initializers run right after the BaseBody constructor, so each pending-sync list is read
 * from the database when the body is built. Rows changed after that wait for the next sync.
 */
public class SyncBody extends BaseBody {
    @a
    @c("db_interests")
    public List<UpdateInterest> mInterest = Interests.getNeedToSyncInterestList();

    @a
    @c("db_category")
    public List<SyncCategory> mCategory = Category.getNeedToSyncList();

    @a
    @c("db_notifications")
    public List<SyncNotif> mNotifications = Notification.getNeedToSyncList();

    @a
    @c("db_company")
    public List<UpdateCompany> mCompany = Company.getNeedToSyncList();

    @a
    @c("db_gps_pool")
    public List<SyncGpsPool> mGpsPool = GpsPool.getNeedToSyncList();

    @a
    @c("db_service_messages")
    public List<UpdateMessage> mServiceMessages = ServiceMessages.getNeedToSyncList();

    @a
    @c("db_advertisement")
    public List<UpdateAd> mAdList = Advertisement.getNeedToSyncList();

    @a
    @c("db_history_search")
    public List<HistorySearch> mHistoryList = HistorySearch.getNeedToSyncList();

    @a
    @c("db_parameters")
    public UpdateParam mParam =Parameters.getNeedToSync();

    @a
    @c("db_server_url")
    public List<ServerUrl> mServerUrl =ServerUrl.getNeedToSyncList();

    @a
    @c("weather_start")
    public Integer mWeatherStart = 0;

    @a
    @c("user_gps_latitude")
    public String mUser_gps_latitude;
    @a
    @c("user_gps_longitude")
    public String mUser_gps_longitude;

    /**
     * The no-argument form leaves the menu null.
     */
    public SyncBody(){
        mWeatherStart = AppState.getWeatherStart();
        // "0" is used when nothing is stored under the key, so the coordinates are never null.
        mUser_gps_latitude = AppState.instance.getSharedPreferences("app_state", 0).getString("user_gps_latitude", "0");
        mUser_gps_longitude =AppState.instance.getSharedPreferences("app_state", 0).getString("user_gps_longitude", "0");
    }

    /**
     * Must set the weather and GPS fields the same way as the no-argument constructor.
     */
    public SyncBody(String MenuArg){
        super(MenuArg);
        mWeatherStart = AppState.getWeatherStart();

        mUser_gps_latitude = AppState.instance.getSharedPreferences("app_state", 0).getString("user_gps_latitude", "0");
        mUser_gps_longitude =AppState.instance.getSharedPreferences("app_state", 0).getString("user_gps_longitude", "0");
    }


}
