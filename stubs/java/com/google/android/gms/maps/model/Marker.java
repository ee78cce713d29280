// Stand-in for play-services-maps' Marker, because play-services-maps is not served here and its
// map needs Google Play services on the device, which the host lacks.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    /**
     * An unset position stays null here, while the real map throws on it.
     */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
