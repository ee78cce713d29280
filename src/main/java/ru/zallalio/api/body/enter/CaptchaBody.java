package ru.zallalio.api.body.enter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppState;

/**
 * Исходящий объект с введённым кодом капчи
 */
public class CaptchaBody extends EnterBody {

    @Expose
    @SerializedName("captcha_value")
    public String mCaptcha;
    @Expose
    @SerializedName("captcha_hash")
    public String mHash;

    /**
     * Исходящий объект с введённым кодом капчи.
     * @param context
     * @param mUserTelNumber
     * @param captcha - код капчи
     */
    public CaptchaBody(Context context, String mUserTelNumber, String captcha) {
        // The form key is always "captcha_form"; phone and device IP are filled in by EnterBody.
        super(context, mUserTelNumber, "captcha_form");

        this.mCaptcha = captcha;
        // The hash is read from the "app_state" preferences, not from the passed context. It is an
        // empty string if no hash was stored.
        this.mHash = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("captcha_hash","");

    }
}
