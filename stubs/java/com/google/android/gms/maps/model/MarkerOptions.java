// Stand-in for play-services-maps' MarkerOptions, because play-services-maps is not served here
// and its map needs Google Play services on the device, which the host lacks.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = latlng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
