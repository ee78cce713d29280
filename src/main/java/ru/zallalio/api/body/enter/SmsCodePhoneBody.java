package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Исходящий объект с токеном авторизации по телефону
 */
public class SmsCodePhoneBody extends EnterBody {

    @Expose
    @SerializedName("phone_auth_token")
    public String mPhoneAuthTokenToServer;

    /**
     * Исходящий объект с токеном авторизации по телефону
     * @param context
     * @param phone
     * @param code - токен авторизации по телефону
     * @param formKey - ключ отправляемой формы
     */
    public SmsCodePhoneBody(Context context, String phone,String code, String formKey) {
        super(context, phone,formKey);
        // This replaces the form key set by EnterBody, so the formKey argument never reaches the
        // server. mMenu is always "sms_code_phone_form".
        this.mMenu = "sms_code_phone_form";
        this.mPhoneAuthTokenToServer = code;
    }
}
