// Stand-in for play-services-maps' LatLng, because play-services-maps is not served here and its
// map needs Google Play services on the device, which the host lacks.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Both values are stored unclamped, unlike the real LatLng.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
