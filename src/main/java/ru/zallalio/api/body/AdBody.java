/*
 * Request body for advertisement lists: a menu, a show count and the user's GPS position.
 */
package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppState;

    public class AdBody  extends  BaseBody{
    public AdBody(String menuArg, int showCountArg) {
        super(menuArg);
        mShowCount = showCountArg ;
    }

    @Expose
    @SerializedName("show_numbers")
    public int mShowCount;
    /**
     * Read from AppState after the BaseBody constructor returns, so the position is the one
     * current when the body is built.
     */
    @Expose
    @SerializedName("gps_latitude")
    public String mGpsLatitude = AppState.getUserGpsLatitude();
    @Expose
    @SerializedName("gps_longitude")
    public String mGpsLongitude = AppState.getUserGpsLongitude();
}
