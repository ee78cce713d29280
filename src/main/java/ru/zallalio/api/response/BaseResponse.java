/*
 * Holds the fields common to every server reply and applies them to the app. analize stores the
 * user token and ad flags in preferences. It then writes each non-null data list to the local
 * database inside one ActiveAndroid transaction, and if any sync reports that more is needed, it
 * requests a further sync whose reply is analized the same way. getStateInt separately turns
 * status, notification and menu into an integer code, and for one case sends the user back to
 * EnterActivity.
 */
package ru.zallalio.api.response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import app.model.value.StringArgQuery;
import app.util.AppState;
import app.core.util.EventBus;
import app.util.FormKeys;

import ru.zallalio.activity.enter.EnterActivity;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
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
import ru.zallalio.model.WeatherPool;
import ru.zallalio.service.ScreenService;

/**
 * Базовый класс и первичный  анализатор, для любого ответа сервера
 */
public class BaseResponse {

    public static final String TAG = "jdoe BaseResponse";
    public static final String errorStatus = "error";
    public static final String successesStatus = "success";
    /**
     * A status equal to this string maps straight to code 13 in getStateInt, whatever the
     * notification or menu.
     */
    public static final String errorFB = "errorFB";
    /**
     * Used in analize against the user token, not against the status.
     */
    public static final String falseErrorStatus = "error";

    /**
     * Признак того, что EnterActivity уже была запущена из этого ответа
     */
    public boolean enterStarted = false;

    /**
     * Each db_* list stays null when its key is missing from the reply; analize syncs only the
     * non-null ones, so an absent key leaves that table's sync uncalled.
     */
    @SerializedName("db_advertisement")
    public List<Advertisement> mAdList;
    @SerializedName("db_interests")
    public List<Interests> mInterest;
    @SerializedName("db_category")
    public List<Category> mCategory;
    @SerializedName("db_notifications")
    public List<Notification> mNotifications;
    @SerializedName("db_company")
    public List<Company> mCompany;
    @SerializedName("db_gps_pool")
    public List<GpsPool> mGpsPool;
    @SerializedName("db_service_messages")
    public List<ServiceMessages> mServiceMessages;
    @SerializedName("db_history_search")
    public List<HistorySearch> mHistoryList;
    @SerializedName("db_parameters")
    public Parameters mParam;
    @SerializedName("db_server_url")
    public List<ServerUrl> mServerUrl;

    @SerializedName("db_weather")
    public List<WeatherPool> mWeatherPool;

    @SerializedName("menu")
    public String mMenu;

    @SerializedName("notification")
    public String mNotificationName;

    @SerializedName("status")
    public String mStatus;

    @SerializedName("user_token")
    public String mToken;

    /**
     * Integer rather than int, so a missing key reads as null and the stored AD value is left as
     * it was.
     */
    @SerializedName("ad")
    public Integer mAd;

    @SerializedName("gad")
    public Integer mGameAds;

    @SerializedName("captcha_image_url")
    public String mUrlImageCaptcha;


    @SerializedName("notification_now")
    public String notificationNow;

    @SerializedName("weather_temperature")
    public String weatherTemperature;

    @SerializedName("weather_city")
    public String weatherCity;

    @SerializedName("weather_type")
    public String weatherType;


    /**
     * Первичный  анализатор, для любого ответа сервера
     *
     * @param context
     */
    public void analize(Context context) {

        // A missing or empty token keeps the stored one; any non-empty value, including "error",
        // is saved.
        boolean noToken = TextUtils.isEmpty(mToken);
        if (!noToken) {
            AppState.setUserToken(mToken);

            // Токен "error": останавливаем запущенный ScreenService
            if (TextUtils.equals(mToken, falseErrorStatus)) {
                // stopForeground removes the foreground state, then stopService ends the service;
                // both are skipped when there is no instance or it is not marked running.
                if (ScreenService.instance != null && ScreenService.running) {
                    ScreenService.instance.stopForeground(true);
                    context.stopService(new Intent(context, ScreenService.class));
                }
            }
        }

        if (mGameAds != null) {
            // GAD and AD go to the same app_state preferences file that CaptchaBody reads
            // captcha_hash from; apply writes them asynchronously.
            SharedPreferences.Editor editor = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit();
            editor.putInt("GAD", mGameAds);
            editor.apply();

        }

        if (mAd != null) {
            SharedPreferences.Editor editor = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit();
            editor.putInt("AD", mAd);
            editor.apply();
        }

        //Begin transaction
        ActiveAndroid.beginTransaction();
        // The syncNow results are combined with |=, so one true from any table is enough (false,
        // true, false gives true), and unlike || every syncNow still runs.
        boolean needSyn = false;
        try {
            if (mInterest != null) {
                needSyn |= Interests.syncNow(context, mInterest);
            }
            if (mCategory != null) {
                needSyn |= Category.syncNow(context, mCategory);
            }
            if (mNotifications != null) {
                needSyn |= Notification.syncNow(context, mNotifications);
            }
            if (mCompany != null) {
                needSyn |= Company.syncNow(context, mCompany);
            }
            if (mGpsPool != null) {
                needSyn |= GpsPool.syncNow(mGpsPool);
            }
            if (mServiceMessages != null) {
                needSyn |= ServiceMessages.syncNow(context, mServiceMessages);
            }
            if (mAdList != null) {
                needSyn |= Advertisement.syncNow(context, mAdList);
            }
            if (mHistoryList != null) {
                needSyn |= HistorySearch.syncNow(mHistoryList);
            }
            if (mParam != null) {
                needSyn |= Parameters.syncNow(mParam);
            }
            if (mServerUrl != null) {
                needSyn |= ServerUrl.syncNow(mServerUrl);
            }
            if (mWeatherPool != null) {
                // The weather pool is synced, but its result does not feed needSyn.
                WeatherPool.syncNow(mWeatherPool);
            }

            // Weather strings overwrite the stored parameters only when non-empty, and the row is
            // saved at most once even if all three changed.
            Parameters parameters = Parameters.getFromDB();
            boolean isSave = false;
            if (!TextUtils.isEmpty(weatherTemperature)) {
                parameters.setWeatherTemperature(weatherTemperature);
                isSave = true;
            }
            if (!TextUtils.isEmpty(weatherCity)) {
                parameters.setWeatherCity(weatherCity);
                isSave = true;
            }
            if (!TextUtils.isEmpty(weatherType)) {
                parameters.setWeatherType(weatherType);
                isSave = true;
            }
            if (isSave) {
                parameters.save();
            }
            if (!TextUtils.isEmpty(notificationNow)) {
                EventBus.post(new StringArgQuery(notificationNow));
            }

            // Reached only if every step above returned normally; an exception skips it, so
            // endTransaction in the finally block rolls back all of this reply's writes.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The extra sync runs after the transaction has closed; its reply is analized the same way
        // and can ask for another sync, so the chain goes on while replies keep reporting needSyn.
        if (needSyn) {
            ApiFactory.getBackendService(context).syn(new SyncBody())
                    .analize(context);
        }
    }

    /**
     * Returns the db_advertisement list; AdResponse overrides this with its own list.
     */
    public List<Advertisement> getAdList() {
        return mAdList;
    }

    /**
     * Starts at 1, which is also the result when the status is none of errorFB, error or success.
     * In the error branch the first matching case wins: for example, notification_captcha with an
     * empty captcha URL matches no notification case and falls to the sing_in_form check, which
     * gives 13, or the result stays 1.
     */
    public int getStateInt(Activity context) {
        int res = 1;

        if (TextUtils.equals(mStatus, errorFB)) {res = 13;}
        else
            if (TextUtils.equals(mStatus, errorStatus)) {

                // Code 0 needs an error status with no notification, no captcha URL and menu
                // sing_in_form; this is also the case that closes the calling activity and opens
                // EnterActivity.
                if (TextUtils.isEmpty(mNotificationName) &&
                        TextUtils.isEmpty(mUrlImageCaptcha) &&
                        TextUtils.equals(mMenu, "sing_in_form")) {
                    res = 0;

                    // Возвращаем пользователя на экран входа, один раз
                    if (!enterStarted) {
                        context.finish();
                        EnterActivity.start(context);
                        enterStarted = true;
                    }

                } else if (TextUtils.equals(mNotificationName, "user_not_exists")) {
                    res = 1;

                } else if (TextUtils.equals(mNotificationName, "server_error")) {
                    res = 2;

                } else if (TextUtils.equals(mNotificationName, "notification_captcha") &&
                        !TextUtils.isEmpty(mUrlImageCaptcha)) {
                    res = 4;

                } else if (TextUtils.equals(mNotificationName, "notification_sms_code")) {
                    res = 6;

                } else if (TextUtils.equals(mNotificationName, "user_exists")) {
                    res = 8;

                } else if (TextUtils.equals(mNotificationName, "promo_code_not_exists")) {
                    res = 10;

                } else if (TextUtils.equals(mNotificationName, "ad_not_exists")) {
                    res = 12;

                } else if (TextUtils.equals(mMenu, "sing_in_form")) {
                    res = 13;
                }
            }

        // Order decides here too: captcha with a URL gives 3 and the sms code gives 5. Next,
        // registration_form gives 9 and registration_form_FB gives 104. A menu listed in
        // FormKeys.formKeys gives 77 before FBCode_form (99) and sms_code_phone_form (106) are
        // tested. Anything else gives 200.
        if (TextUtils.equals(mStatus, successesStatus)) {

            if (TextUtils.equals(mNotificationName, "notification_captcha") &&
                    !TextUtils.isEmpty(mUrlImageCaptcha)) {
                res = 3;
            } else if (TextUtils.equals(mNotificationName, "notification_sms_code")) {
                res = 5;
            } else if (TextUtils.equals(mMenu, "registration_form")) {
                res = 9;
            }else if (TextUtils.equals(mMenu, "registration_form_FB")) {
                res = 104;
            }else if (!TextUtils.isEmpty(mMenu) && Arrays.asList(FormKeys.formKeys).contains(mMenu)) {res = 77;}
            else if (TextUtils.equals(mMenu, "FBCode_form")) {res = 99;}
            else if (TextUtils.equals(mMenu, "sms_code_phone_form")) {res = 106;}
            else if (TextUtils.equals(mMenu, "registration_form_FB")) {res = 103;}
            else {res = 200;}

        }
        return res;
    }

    public String getNotificationName() {
        return mNotificationName;
    }

    public String getMenu() {
        return mMenu;
    }

    public String getUrlImageCaptcha() {
        return mUrlImageCaptcha;
    }

}
