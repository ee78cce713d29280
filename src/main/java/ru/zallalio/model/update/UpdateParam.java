/*
 * Carries the user's settings and device data: push token, GPS position, push time window,
 * birthday, bonus, sex, time zone, and the push and widget switches. Each field uses the same name
 * for its JSON key and for its ActiveAndroid column annotation, so the wire names and the column
 * names match. Every field is a String or a boxed Integer, so a caller can set only the values it
 * changes and leave the rest null, which Gson omits by default.
 */
package ru.zallalio.model.update;

import com.activeandroid.annotation.Column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.model.sync.SyncBase;

public class UpdateParam extends SyncBase {

	public void setGcmToken(String gcmToken) {
		this.gcmToken = gcmToken;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPushTimeGettingBefore(Integer pushTimeGettingBefore) {
		this.pushTimeGettingBefore = pushTimeGettingBefore;
	}

	public void setPushTimeGettingUntil(Integer pushTimeGettingUntil) {
		this.pushTimeGettingUntil = pushTimeGettingUntil;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public void setUserBonus(Integer userBonus) {
		this.userBonus = userBonus;
	}

	public void setUserPushOnoff(Integer userPushOnoff) {
		this.userPushOnoff = userPushOnoff;
	}

	public void setUserSex(Integer userSex) {
		this.userSex = userSex;
	}

	public void setUserTimeZone(Integer userTimeZone) {
		this.userTimeZone = userTimeZone;
	}

	public void setUserWidgetOnoff(Integer userWidgetOnoff) {
		this.userWidgetOnoff = userWidgetOnoff;
	}

	/**
	 * The field is named gcmToken, but both its key and its column are gcm_user_key.
	 */
	@Expose
	@SerializedName("gcm_user_key")
	@Column(name = "gcm_user_key")
	public String gcmToken;

	/**
	 * Coordinates are held as strings, so setLatitude and setLongitude take text and no number
	 * parsing or range check happens here.
	 */
	@Expose
	@SerializedName("user_gps_latitude")
	@Column(name = "user_gps_latitude")
	public String latitude;

	@Expose
	@SerializedName("user_gps_longitude")
	@Column(name = "user_gps_longitude")
	public String longitude;

	/**
	 * The window bounds are plain Integers; nothing here checks that before and until are in
	 * order.
	 */
	@Expose
	@SerializedName("push_time_getting_before")
	@Column(name = "push_time_getting_before")
	public Integer pushTimeGettingBefore;

	@Expose
	@SerializedName("push_time_getting_until")
	@Column(name = "push_time_getting_until")
	public Integer pushTimeGettingUntil;

	@Expose
	@SerializedName("user_birthday")
	@Column(name = "user_birthday")
	public String userBirthday;

	@Expose
	@SerializedName("user_bonus")
	@Column(name = "user_bonus")
	public Integer userBonus;

	/**
	 * The on/off switches are Integers, not booleans; BootReceiver compares the widget switch from
	 * Parameters with 1.
	 */
	@Expose
	@SerializedName("user_push_onoff")
	@Column(name = "user_push_onoff")
	public Integer userPushOnoff;

	@Expose
	@SerializedName("user_sex")
	@Column(name = "user_sex")
	public Integer userSex;

	@Expose
	@SerializedName("user_time_zone")
	@Column(name = "user_time_zone")
	public Integer userTimeZone;

	@Expose
	@SerializedName("user_widget_onoff")
	@Column(name = "user_widget_onoff")
	public Integer userWidgetOnoff;

}
