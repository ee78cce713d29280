/*
 * Holds the app's settings row in the ActiveAndroid table "parameters", with the same fields
 * mapped to JSON by Gson, together with the two-way sync state for that row. Local setters call
 * dataChanged, which marks the row as a pending upload (query "update", status 0) and saves it;
 * getNeedToSync later takes the first row with status 0 and turns it into an UpdateParam. A server
 * reply arrives as a Parameters object passed to syncNow, which dispatches on its query to update
 * (merge into the stored row), deleteAll or syn (mark the row synced). getFromDB, update and syn
 * all take the first row a plain select returns, so the table is treated as holding one row.
 */
package ru.zallalio.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.util.EventBus;
import app.model.value.IntArg;

import ru.zallalio.model.update.UpdateParam;

@Table(name = "parameters")
public class Parameters extends Model {
	public static final String TAG = "ivan parametrs";

	/**
	 * Sync flag read by the where clause in getNeedToSync: 0 means the row still has to be sent, 1
	 * means it has been handled; dataChanged and update reset it to 0, while syn and the
	 * acknowledgement branch of getNeedToSync set it to 1.
	 */
	@Column(name = "parameters_synchronization_status")
	@SerializedName("parameters_synchronization_status")
    @Expose
	public int synchronizationStatus;

    /**
     * Pending action for the row: "update" marks a local change to upload and "syn" only an
     * acknowledgement; on a server reply syncNow also accepts "TRUNCATE", which wipes the table.
     */
    @Column(name = "query")
	@SerializedName("query")
	@Expose
	public String mQuery;

	@Column(name = "user_bonus")
	@SerializedName("user_bonus")
	@Expose
	public Integer userBonus;

	@Column(name = "user_bonus_url")
	@SerializedName("user_bonus_url")
	@Expose
	public String userBonusUrl;

	@Column(name = "user_birthday")
	@SerializedName("user_birthday")
	@Expose
	public String userBirthday;

	@Column(name = "limit_ad_old_number")
	@SerializedName("limit_ad_old_number")
	@Expose
	public Integer limitAdOldNumber;

	@Column(name = "limit_ad_old_time")
	@SerializedName("limit_ad_old_time")
	@Expose
	public Integer limitAdOldTime;

	@Column(name = "user_gps_latitude")
	@SerializedName("user_gps_latitude")
	@Expose
	public String latitude;

	@Column(name = "user_gps_longitude")
	@SerializedName("user_gps_longitude")
	@Expose
	public String longitude;

	@Column(name = "push_time_getting_until")
	@SerializedName("push_time_getting_until")
	@Expose
	public Integer pushTimeGettingUntil;

	@Column(name = "push_time_getting_before")
	@SerializedName("push_time_getting_before")
	@Expose
	public Integer pushTimeGettingBefore;

	@Column(name = "synchronization_time")
	@SerializedName("synchronization_time")
	@Expose
	public Long synchronizationTime;

	@Column(name = "synchronization_next_time")
	@SerializedName("synchronization_next_time")
	@Expose
	public Long synchronizationNextTime;

	@Column(name = "synchronization_period")
	@SerializedName("synchronization_period")
	@Expose
	public Long synchronizationPeriod;

	@Column(name = "gps_synchronization_period")
	@SerializedName("gps_synchronization_period")
	@Expose
	public Long gpsSynchronizationPeriod;

	@Column(name = "widget_new")
	@SerializedName("widget_new")
	@Expose
	public Integer widgetNew;

	@Column(name = "recommendation_status")
	@SerializedName("recommendation_status")
	@Expose
	public Integer recommendationyStatus;

    @Column(name = "nearby_status")
    @SerializedName("nearby_status")
    @Expose
    public Integer nearbStatus;

	@Column(name = "weather_city")
	@SerializedName("weather_city")
	@Expose
	public String weatherCity;

	@Column(name = "weather_type")
	@SerializedName("weather_type")
	@Expose
	public String weatherType;

	@Column(name = "weather_temperature")
	@SerializedName("weather_temperature")
	@Expose
	public String weatherTemperature;

	@Column(name = "user_widget_onoff")
	@SerializedName("user_widget_onoff")
	@Expose
	public Integer userWidgetOnoff;

	@Column(name = "user_push_onoff")
	@SerializedName("user_push_onoff")
	@Expose
	public Integer userPushOnoff;

	@Column(name = "user_sex")
	@SerializedName("user_sex")
	@Expose
	public Integer userSex;

	@Column(name = "user_time_zone")
	@SerializedName("user_time_zone")
	@Expose
	public Integer userTimeZone;

	@Column(name = "history_search_type")
	@SerializedName("history_search_type")
	@Expose
	public Integer historySearchType;

	@Column(name = "gcm_user_key")
	@SerializedName("gcm_user_key")
	@Expose
	public String gcmToken;

	@Column(name = "ls_resume")
	@SerializedName("ls_resume")
	@Expose
	public Integer LSResume;

	@Column(name = "ls_start")
	@SerializedName("ls_start")
	@Expose
	public Integer LSStart;

	@Column(name = "ls_g_s")
	@SerializedName("ls_g_s")
	@Expose
	public Integer LSGS;

	@Column(name = "ls_y_s")
	@SerializedName("ls_y_s")
	@Expose
	public Integer LSYS;

	@Column(name = "ls_o_s")
	@SerializedName("ls_o_s")
	@Expose
	public Integer LSOS;

	@Column(name = "ls_g_l")
	@SerializedName("ls_g_l")
	@Expose
	public Integer LSGL;

	@Column(name = "ls_y_l")
	@SerializedName("ls_y_l")
	@Expose
	public Integer LSYL;

	@Column(name = "ls_o_l")
	@SerializedName("ls_o_l")
	@Expose
	public Integer LSOL;

	@Column(name = "ls_rate_g")
	@SerializedName("ls_rate_g")
	@Expose
	public Integer LSRateG;

	@Column(name = "ls_rate_y")
	@SerializedName("ls_rate_y")
	@Expose
	public Integer LSRateY;

	@Column(name = "ls_rate_o")
	@SerializedName("ls_rate_o")
	@Expose
	public Integer LSRateO;

	@Column(name = "ls_replace")
	@SerializedName("ls_replace")
	@Expose
	public Integer LSReplace;

	@Column(name = "push_sound")
	@SerializedName("push_sound")
	@Expose
	public Integer PushSound;

	@Column(name = "game_onoff")
	@SerializedName("game_onoff")
	@Expose
	public Integer GameOnOff;

	@Column(name = "ls_theme")
	@SerializedName("ls_theme")
	@Expose
	public Integer LSTheme;

    @Expose
    @SerializedName("param1")
    @Column(name = "param1")
    public Integer param1;

    @Expose
    @SerializedName("param2")
    @Column(name = "param2")
    public Integer param2;

    @Expose
    @SerializedName("param3")
    @Column(name = "param3")
    public Integer param3;

    @Expose
    @SerializedName("param4")
    @Column(name = "param4")
    public Integer param4;

    @Expose
    @SerializedName("param5")
    @Column(name = "param5")
    public Integer param5;

    @Expose
    @SerializedName("param6")
    @Column(name = "param6")
    public Integer param6;

    @Expose
    @SerializedName("param7")
    @Column(name = "param7")
    public Integer param7;

    @Expose
    @SerializedName("param8")
    @Column(name = "param8")
    public Integer param8;

    @Expose
    @SerializedName("param9")
    @Column(name = "param9")
    public Integer param9;

	/**
	 * Marks this row as edited locally so that the next getNeedToSync sends a full toUpdate
	 * payload, and saves at once; every setter that calls this therefore writes to the database
	 * immediately.
	 */
	private void dataChanged() {
		mQuery = "update";
		synchronizationStatus = 0;
		save();
	}

	/**
	 * Defaults for a fresh row, which are also what getFromDB returns when the table is empty.
	 * Both periods are 1 * 1000 = 1000 and LSRateY is 99 - 1 = 98. Because mQuery starts as "syn"
	 * and status as 0, a saved new row is picked up by getNeedToSync only as an acknowledgement,
	 * not as a full update.
	 */
	public Parameters() {
        synchronizationNextTime = (long) 1000;
        synchronizationTime = (long) 1;
        synchronizationPeriod = (long) 1*1000;
        gpsSynchronizationPeriod = (long) 1*1000;
        widgetNew = 0;
        recommendationyStatus = 1;
        nearbStatus = 1;
        pushTimeGettingUntil = 0;
        pushTimeGettingBefore = 24;
        userWidgetOnoff = 1;
        userPushOnoff = 1;
        userSex = 0;
        userBirthday = "20001111";
        historySearchType = 0;
        mQuery = "syn";
        LSResume = 0;
        LSStart = 0;
        LSGS = 0;
        LSYS = 0;
        LSOS = 0;
        LSGL = 0;
        LSYL = 0;
        LSOL = 0;
        LSRateG = 2;
        LSRateY = 99-1;
        LSRateO = 0;
        LSReplace = 0;
        PushSound = 1;
        GameOnOff = 1;
        LSTheme = 0;

        param1 = 0;
        param2 = 0;
        param3 = 0;
        param4 = 0;
        param5 = 0;
        param6 = 0;
        param7 = 0;
        param8 = 30;
        param9 = 3;
	}

	/**
	 * Returns every row, unlike the single-row lookups below.
	 */
	public static List<Parameters> getModelsList() {
		List<Parameters> param = new Select().from(Parameters.class).execute();
		return param;
	}

	public static void deleteAll() {
		new Delete().from(Parameters.class).execute();
	}

	public static int getRowCount() {
		int count = new Select().from(Parameters.class).count();
		return count;
	}

	/**
	 * Never returns null: with an empty table it returns a new default instance that is not yet in
	 * the database, so a later save or a changing setter inserts it.
	 */
	public static Parameters getFromDB() {
		Parameters param = new Select().from(Parameters.class).executeSingle();
		return param != null ? param : new Parameters();
	}

	/**
	 * Builds the next outgoing sync request, or returns null when no row has status 0.
	 */
	public static UpdateParam getNeedToSync() {
		UpdateParam updateParam = null;

        Parameters paramModel = new Select().from(Parameters.class).where("parameters_synchronization_status = 0").executeSingle();

        if (paramModel != null) {
            // A local edit is sent in full, and status and query are left as they are, so the same
            // payload is built again on every call until syncNow processes the server's reply.
            if (android.text.TextUtils.equals(paramModel.mQuery, "update"))
                updateParam = paramModel.toUpdate();
            else {
                // Any other query is only an acknowledgement: the row is marked handled and saved
                // before an empty UpdateParam is returned, so the next call returns null unless
                // something resets the status.
                paramModel.synchronizationStatus = 1;
                paramModel.mQuery = "syn";
                paramModel.save();
                updateParam = paramModel.toSync();
            }
        }

		return updateParam;
	}

	/**
	 * Returns true only when the reply's query was "update". Each check rereads getQuery(), so one
	 * call can run more than one branch. Example: with an empty table and query "update", update
	 * saves model itself with query "syn", so the third check also matches and syn finds that
	 * saved row and sets its status to 1. With a stored row, only the stored copy changes, model
	 * keeps "update", and syn is not called.
	 */
	public static boolean syncNow(Parameters model) {

		boolean gcmChanged = false;

		// запрос перечитывается после update: без записи в БД он меняет сам model
		if (TextUtils.equals(model.getQuery(), "update")) {
			gcmChanged = true;
			Parameters.update(model);
		}

		if (TextUtils.equals(model.getQuery(), "TRUNCATE"))
			Parameters.deleteAll();

		if (TextUtils.equals(model.getQuery(), "syn"))
			Parameters.syn(model);

		return gcmChanged;
	}

	/**
	 * Merges a server reply into the stored row. Strings are copied only when non-empty and boxed
	 * numbers only when non-null, so missing values keep what is stored. gcmToken, the counters
	 * LSGS to LSOL, PushSound, GameOnOff, LSTheme and param1 to param7 are not copied here.
	 */
	public static void update(Parameters model) {

		Parameters param = new Select().from(Parameters.class).executeSingle();

		if (param != null) {
			if (!TextUtils.isEmpty(model.latitude))
				param.latitude = model.latitude;

			if (!TextUtils.isEmpty(model.longitude))
				param.longitude = model.longitude;

			if (!TextUtils.isEmpty(model.userBirthday))
				param.userBirthday = model.userBirthday;

			if (!TextUtils.isEmpty(model.userBonusUrl))
				param.userBonusUrl = model.userBonusUrl;

			if (!TextUtils.isEmpty(model.weatherCity))
				param.weatherCity = model.weatherCity;

			if (!TextUtils.isEmpty(model.weatherTemperature))
				param.weatherTemperature = model.weatherTemperature;

			if (!TextUtils.isEmpty(model.weatherType))
				param.weatherType = model.weatherType;

			if (model.userBonus != null) {
				param.userBonus = model.userBonus;

				// Posts the bonus on the event bus whenever the reply carries one, even if it
				// equals the stored value.
				EventBus.post(new IntArg(model.userBonus));
			}

			if (model.userTimeZone != null)
				param.userTimeZone = model.userTimeZone;

			if (model.synchronizationNextTime != null)
				param.synchronizationNextTime = model.synchronizationNextTime;

			if (model.synchronizationTime != null) {
				param.synchronizationTime = model.synchronizationTime;
			}

            if (model.synchronizationPeriod != null) {
                param.synchronizationPeriod = model.synchronizationPeriod;
            }

            if (model.gpsSynchronizationPeriod != null) {
                param.gpsSynchronizationPeriod = model.gpsSynchronizationPeriod;
            }

            if (model.widgetNew != null) {
                param.widgetNew = model.widgetNew;
            }

            if (model.recommendationyStatus != null) {
                param.recommendationyStatus = model.recommendationyStatus;
            }

            if (model.nearbStatus != null) {
                param.nearbStatus = model.nearbStatus;
            }

            if (model.limitAdOldNumber != null) {
                param.limitAdOldNumber = model.limitAdOldNumber;
            }

            if (model.limitAdOldTime != null) {
                param.limitAdOldTime = model.limitAdOldTime;
            }

            if (model.pushTimeGettingUntil != null) {
                param.pushTimeGettingUntil = model.pushTimeGettingUntil;
            }

            if (model.pushTimeGettingBefore != null) {
                param.pushTimeGettingBefore = model.pushTimeGettingBefore;
            }

            if (model.userWidgetOnoff != null) {
                param.userWidgetOnoff = model.userWidgetOnoff;
            }

            if (model.userPushOnoff != null) {
                param.userPushOnoff = model.userPushOnoff;
            }

            if (model.userSex != null)
                param.userSex = model.userSex;

            if (model.historySearchType != null)
                param.historySearchType = model.historySearchType;

            if (model.LSResume != null)
                param.LSResume = model.LSResume;

            if (model.LSStart != null)
                param.LSStart = model.LSStart;

            if (model.LSRateG != null)
                param.LSRateG = model.LSRateG;

            if (model.LSRateY != null)
                param.LSRateY = model.LSRateY;

            if (model.LSRateO != null)
                param.LSRateO = model.LSRateO;

            if (model.param9 != null)
                param.param9 = model.param9;

            if (model.param8 != null)
                param.param8 = model.param8;

            if (model.LSReplace != null) {
                param.LSReplace = model.LSReplace;
            }

			// From here on the stored row is the one that gets saved, and the caller's object is
			// left as it was.
			model = param;
		}

		// Resetting to "syn" with status 0 makes the next getNeedToSync take its acknowledgement
		// branch instead of sending a full update again. With no stored row, the reply object
		// itself is saved as the new row.
		model.mQuery = "syn";
		model.synchronizationStatus = 0;
		model.save();
	}


	/**
	 * Marks the stored row as synced; when the table is empty, the reply object is saved as a new
	 * row with status 1 instead.
	 */
	public static void syn(Parameters model) {
		Parameters param = new Select().from(Parameters.class).executeSingle();

		if (param != null)
			model = param;

		model.synchronizationStatus = 1;
		model.save();
	}

	/**
	 * Copies the fields that are uploaded into an UpdateParam with query "update"; weather, sync
	 * periods and the LS values are not included.
	 */
	public UpdateParam toUpdate() {
        UpdateParam model = new UpdateParam();
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setPushTimeGettingBefore(pushTimeGettingBefore);
        model.setPushTimeGettingUntil(pushTimeGettingUntil);
        model.setUserBirthday(userBirthday);
        model.setUserBonus(userBonus);
        model.setUserPushOnoff(userPushOnoff);
        model.setUserWidgetOnoff(userWidgetOnoff);
        model.setQuery("update");
        model.setUserTimeZone(userTimeZone);
        model.setUserSex(userSex);
        model.setGcmToken(gcmToken);

        return model;
	}

	/**
	 * An acknowledgement carries no data, so a blank UpdateParam is returned.
	 */
	public UpdateParam toSync() {
        return new UpdateParam();
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	/**
	 * Saves and flags for upload only when the value actually changes.
	 */
	public void setUserBirthday(String userBirthday) {
        if (!this.userBirthday.equals(userBirthday)) {
            this.userBirthday = userBirthday;
            dataChanged();
        }
	}

	public String getUserLatitude() {
		return latitude;
	}

	/**
	 * Unlike the setters that call dataChanged, this one and the longitude and weather setters
	 * change only the field in memory; nothing is saved or flagged for upload until some other
	 * call saves the row.
	 */
	public void setLatitude(String latitude) {
		if (!TextUtils.equals(latitude, this.latitude)) {
			this.latitude = latitude;
		}
	}

	public String getUserLongtitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		if (!TextUtils.equals(longitude, this.longitude)) {
			this.longitude = longitude;
		}
	}

	public int getPushTimeGettingUntil() {
		return pushTimeGettingUntil;
	}

	/**
	 * A change saves the row and flags it for upload through dataChanged; setting the same value
	 * again does nothing.
	 */
	public void setPushTimeGettingUntil(int pushTimeGettingUntil) {
		if (this.pushTimeGettingUntil != pushTimeGettingUntil) {
			this.pushTimeGettingUntil = pushTimeGettingUntil;
			dataChanged();
        }
	}

	public int getPushTimeGettingBefore() {
		return pushTimeGettingBefore;
	}

	public void setPushTimeGettingBefore(int pushTimeGettingBefore) {
		if (this.pushTimeGettingBefore != pushTimeGettingBefore) {
			this.pushTimeGettingBefore = pushTimeGettingBefore;
			dataChanged();
        }
	}

	public String getWeatherCity() {
		return weatherCity;
	}

	public void setWeatherCity(String weatherCity) {
		this.weatherCity = weatherCity;
	}

	public String getWeatherType() {
		return weatherType;
	}

	public void setWeatherType(String weatherType) {
		this.weatherType = weatherType;
	}

	public String getWeatherTemperature() {
		return weatherTemperature;
	}

	public void setWeatherTemperature(String weatherTemperature) {
		this.weatherTemperature = weatherTemperature;
	}

	/**
	 * Falls back to 1 when the column is null, even though the constructor default is 0.
	 */
	public int getUserSex() {
		return userSex != null ? userSex : 1;
	}

	public void setUserSex(int userSex) {
		if (this.userSex != userSex) {
			this.userSex = userSex;
			dataChanged();
        }
	}

	public int getHistorySearchType() {
		return historySearchType;
	}

	public int getUserWidgetOnoff() {
		return userWidgetOnoff;
	}

	public void setUserWidgetOnoff(int value) {
        if (userWidgetOnoff != value) {
			userWidgetOnoff = value;
			dataChanged();
        }
	}

	public int getUserPushOnoff() {
		// Falls back to 1 when null, which matches the constructor default.
		return userPushOnoff != null ? userPushOnoff : 1;
	}

	public void setUserPushOnoff(int value) {
        if (userPushOnoff != value) {
			userPushOnoff = value;
			dataChanged();
        }
	}

	/**
	 * Saves on a change but leaves the sync flag alone, so a new sync time is stored locally
	 * without being queued for upload.
	 */
	public void setSynchronizationTime(Long synchronizationTime) {

		if (this.synchronizationTime != synchronizationTime) {
			this.synchronizationTime = synchronizationTime;
			save();
		}
	}

	/**
	 * Only sets the field; the caller must save for the value to reach the database.
	 */
	public void setSynchronizationStatus(int synchronizationStatus) {
		this.synchronizationStatus = synchronizationStatus;
	}

	public Long getSynchronizationPeriod() {
		return synchronizationPeriod;
	}

	public Long getGpsSynchronizationPeriod() {
        return gpsSynchronizationPeriod;
    }

    public Integer getLimitAdOldNumber() {
        return limitAdOldNumber;
    }

    public Integer getLimitAdOldTime() {
        return limitAdOldTime;
    }

    /**
     * Returns 0 when the column is null.
     */
    public Integer isWidgetNew() {
		return widgetNew != null ? widgetNew : 0;
	}

    public Integer getNearbStatus() {
        return nearbStatus;
    }

	public Long getSynchronizationTime() {
		return synchronizationTime;
	}

	public Long getSynchronizationNextTime() {
		return synchronizationNextTime;
	}

	/**
	 * Reads param8 (default 30), which update refreshes from the server.
	 */
	public int getLSFL() {
		return param8;
	}

    /**
     * Reads param9 (default 3), which update also refreshes from the server.
     */
    public int getLSFOL() {
        return param9;
    }

	public int getLSRateG() {
		return LSRateG;
	}

	public int getLSRateY() {
		return LSRateY;
	}

	public int getLSReplace() {
		return LSReplace;
	}

	public String getUserBonusUrl() {
		return userBonusUrl;
	}

	public Integer getUserBonus() {
		return userBonus;
	}

	public String getQuery() {
		return mQuery;
	}

	/**
	 * A new token saves the row and flags it for upload; toUpdate then sends it in its gcmToken
	 * field.
	 */
	public void setGcmToken(String token) {

		if (!TextUtils.equals(token, this.gcmToken)) {
			this.gcmToken = token;
			dataChanged();
		}
	}

}
