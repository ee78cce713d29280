package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppState;

/**
 * Исходящий объект с данными регистрации
 */
public class RegBody extends EnterBody {

    @Expose
    @SerializedName("gps_latitude")
    public String mGpsLatitude;
    @Expose
    @SerializedName("gps_longitude")
    public String mGpsLongitude;
    @Expose
    @SerializedName("id_city")
    public long mSityId;
    @Expose
    @SerializedName("id_state")
    public long mStateId;
    @Expose
    @SerializedName("birthday")
    public String mBirthday;
    @Expose
    @SerializedName("sex")
    public int mSex;
    @Expose
    @SerializedName("promo_code")
    public String mPromo;

    /**
     * Исходящий объект с данными регистрации
     * @param context
     * @param phone
     * @param formKey - ключ отправляемой формы
     * @param promo - промо-код
     * @param stateId - id области
     * @param cityId - id города
     * @param birthday - день рождения
     * @param sex - код пола
     */
    public RegBody(Context context, String phone, String formKey, String promo, long stateId, long cityId, String birthday, int sex) {
        // EnterBody sets phone, IP and form key; this constructor adds the profile and location
        // fields.
        super(context, phone,formKey);

        this.mPromo = promo;
        this.mStateId = stateId;
        this.mSityId = cityId;
        this.mBirthday = birthday;
        this.mSex = sex;
        // Coordinates are copied from AppState as strings at construction. A body built before a
        // location update keeps the earlier position.
        this.mGpsLatitude = AppState.getUserGpsLatitude();
        this.mGpsLongitude = AppState.getUserGpsLongitude();
    }
}
