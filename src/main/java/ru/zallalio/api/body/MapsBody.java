package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

/**
 * Requests markers for one ad and one GPS pool id under the "maps" menu.
 */
public class MapsBody  extends  BaseBody{
    public MapsBody(long adArg, long gpsArg  ) {
        super("maps");
        mAdId = adArg;
        mGpsPoolId = gpsArg;
    }
    @a
    @c("ad_id")
    public long mAdId;
    @a
    @c("id_gps_pool")
    public long mGpsPoolId;
}
