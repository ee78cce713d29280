package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Исходящий объект для входа в приложение с кодом FB
 */
public class SignInBodyFB extends EnterBody {

    @Expose
    @SerializedName("FB_code")
    public String mFBCodeToServer;

    /**
     * Исходящий объект для входа в приложение
     * @param context
     * @param phone
     * @param code - код FB
     * @param formKey - ключ отправляемой формы
     */
    public SignInBodyFB(Context context, String phone,String code, String formKey) {
        super(context, phone,formKey);
        // The code is sent unchanged as "FB_code". Unlike SignInBody, no coordinates are attached.
        this.mFBCodeToServer = code;
    }
}
