/*
 * Common request payload that the other bodies extend. The no-argument constructor fills it with
 * the user token, a salted MD5 key and a fixed app version. It also reads counters and flags from
 * the app_state shared preferences and AppState, one value from the stored Parameters, and the
 * device model and SDK level. Finally it takes an MD5 digest over a fixed subset of those values.
 * toString renders only the @Expose fields as JSON, and that text becomes the json form field.
 */
package ru.zallalio.api.body;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Modifier;

import app.util.AppUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppState;

import ru.zallalio.model.Parameters;

public class BaseBody {
    @Expose
    @SerializedName("application_secret_key")
    public String mSecretKey;
    @Expose
    @SerializedName("user_token")
    public String mUserToken ;
    @Expose
    @SerializedName("app_version")
    public Integer mApp_version;
    @Expose
    @SerializedName("menu")
    public String mMenu;

    /**
     * These initial zeros are overwritten by the constructor; a counter only stays 0 when its
     * preference key is absent.
     */
    @Expose
    @SerializedName("ls_resume")
    public Integer LSResume = 0;
    @Expose
    @SerializedName("ls_start")
    public Integer LSStart = 0;
    @Expose
    @SerializedName("ls_g_s")
    public Integer LSGS = 0;
    @Expose
    @SerializedName("ls_y_s")
    public Integer LSYS = 0;
    @Expose
    @SerializedName("ls_g_l")
    public Integer LSGL = 0;
    @Expose
    @SerializedName("ls_y_l")
    public Integer LSYL = 0;
    @Expose
    @SerializedName("ls_f")
    public Integer LSF = 0;

    /**
     * Left unset here and filled from Parameters in the constructor; if that yields null,
     * serializeNulls still writes the key.
     */
    @Expose
    @SerializedName("ls_replace")
    public Integer LSReplace ;
    @Expose
    @SerializedName("ls_f_s")
    public Integer LSFS= 0 ;
    @Expose
    @SerializedName("ls_g_o")
    public Integer LSGO= 0;
    @Expose
    @SerializedName("ls_y_o")
    public Integer LSYO= 0 ;
    @Expose
    @SerializedName("gyot")
    public Integer GYOT= 0 ;
    @Expose
    @SerializedName("gylt")
    public Integer GYLT= 0 ;
    @Expose
    @SerializedName("gmuk")
    public String mGmuk;
    @Expose
    @SerializedName("ls_string")
    public String ls_string = "";

    @Expose
    @SerializedName("fcm")
    public String mFCM ;

    @Expose
    @SerializedName("wallpaper")
    public Integer wallpaper = 0;

    @Expose
    @SerializedName("model")
    public String model= "";

    @Expose
    @SerializedName("sdk_int")
    public Integer sdk_int = 0;

    @Expose
    @SerializedName("param2")
    public Integer param2 = 0;
    @Expose
    @SerializedName("param3")
    public Integer param3    = 0;

    public BaseBody(String   menuArg){
        this();
        mMenu = menuArg;
    }

    public BaseBody(){
        mUserToken = AppState.getUserToken();


        // Hashing the token with a fixed salt makes the key change whenever the token changes; a
        // null token is appended as the text null.
        mSecretKey  =  AppUtils.md5(new StringBuilder()
                .append(AppState.getUserToken())
                .append("<APP_SECRET_SALT>")
                .toString());


        // The same field feeds ls_string below, so changing it changes that digest too.
        mApp_version = 20231215;

        Parameters param = Parameters.getFromDB();
        LSResume = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSResume", 0);
        LSStart = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSStart", 0);
        LSGS = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSGS", 0);
        LSYS = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSYS", 0);
        LSGL = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSGL", 0);
        LSYL = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSYL", 0);
        LSFS = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSFS", 0);
        LSGO = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSGO", 0);
        LSYO = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSYO", 0);
        GYOT = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("GYOTime", 0);
        GYLT = AppState.getGylTime();
        param3   = AppState.getParam3();
        param2   = AppState.getParam2();

        wallpaper = AppState.getLockscreenWallpaperStatus();

        LSReplace = param.getLSReplace();
        // Read before ls_string because the digest includes it; an absent key gives an empty
        // string.
        mGmuk = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("gmuk", "");
        sdk_int = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        LSF = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getInt("LSF", 0);

        // Digest of a fixed salt followed by gmuk, the user token, the app version, the seven
        // counters LSResume, LSStart, LSGS, LSYS, LSGL, LSYL and LSF, and the stored gmukh string,
        // in that order. Fields such as LSFS, GYOT and LSReplace are not part of it, and any
        // reordering changes the hash. It must run after LSF is read just above.
        ls_string = AppUtils.md5(new StringBuilder()
                .append("<LS_SECRET_SALT>")
                .append(mGmuk)
                .append(mUserToken)
                .append(mApp_version)
                .append(LSResume)
                .append(LSStart)
                .append(LSGS)
                .append(LSYS)
                .append(LSGL)
                .append(LSYL)
                .append(LSF)

                .append(AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("gmukh", ""))
                .toString());
        mFCM  = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("fcm_user_key", "");
    }

    @Override
    public String toString(){
        // A new Gson is built on each call. Skipping fields without @Expose keeps other state out,
        // and serializeNulls writes unset fields, such as a missing menu, as JSON null.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.serializeNulls();
        return gsonBuilder.create().toJson(this);
    }
}
