package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.api.body.BaseBody;

/**
 * Исходящий объект с кодом из смс
 */
public class SmsCodeBody extends BaseBody {

    @Expose
    @SerializedName("sms_code_value")
    public String mSmsCode;
    @Expose
    @SerializedName("user_tel_number")
    public String mUserTelNumber;

    /**
     * Исходящий объект с кодом из смс.
     * @param context
     * @param phone
     * @param sms_code - код смс сообщения
     */
    public SmsCodeBody(Context context, String phone, String sms_code) {
        // This extends BaseBody directly, not EnterBody, so no IP is collected. The form key is
        // fixed to "sms_code_form".
        this.mUserTelNumber = phone;
        this.mMenu = "sms_code_form";
        this.mSmsCode = sms_code;
    }
}
