package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppState;

/**
 * Исходящий объект для входа в приложение с координатами пользователя
 */
public class SignInBody extends EnterBody {

    @Expose
    @SerializedName("gps_latitude")
    public String mGpsLatitude;
    @Expose
    @SerializedName("gps_longitude")
    public String mGpsLongitude;

    /**
     * Исходящий объект для входа в приложение
     * @param context
     * @param phone
     * @param formKey - ключ отправляемой формы
     */
    public SignInBody(Context context, String phone, String formKey) {
        super(context, phone,formKey);
        // Coordinates are read from AppState once, at construction, and sent as strings alongside
        // the phone, IP and form key.
        this.mGpsLatitude = AppState.getUserGpsLatitude();
        this.mGpsLongitude = AppState.getUserGpsLongitude();
    }
}
