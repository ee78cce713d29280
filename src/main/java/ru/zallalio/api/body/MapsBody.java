/*
 * Body for the maps menu that names an advertisement and a GPS pool entry by their ids.
 */
package ru.zallalio.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapsBody  extends  BaseBody{
    public MapsBody(long adArg, long gpsArg  ) {
        super("maps");
        mAdId = adArg;
        mGpsPoolId = gpsArg;
    }
    @Expose
    @SerializedName("ad_id")
    public long mAdId;
    @Expose
    @SerializedName("id_gps_pool")
    public long mGpsPoolId;
}
