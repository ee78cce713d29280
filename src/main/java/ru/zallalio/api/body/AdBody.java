package ru.zallalio.api.body;

import j.c.e.y.a;
import j.c.e.y.c;

import app.util.AppState;

    /**
     * GPS coordinates are captured when the body is constructed, not when it is sent.
     */
    public class AdBody  extends  BaseBody{
    public AdBody(String menuArg, int showCountArg) {
        super(menuArg);
        mShowCount = showCountArg ;
    }

    @a
    @c("show_numbers")
    public int mShowCount;
    @a
    @c("gps_latitude")
    public String mGpsLatitude = AppState.getUserGpsLatitude();
    @a
    @c("gps_longitude")
    public String mGpsLongitude = AppState.getUserGpsLongitude();
}
