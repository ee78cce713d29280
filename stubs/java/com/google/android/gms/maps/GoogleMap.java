// Stand-in for play-services-maps' GoogleMap, because play-services-maps is not served here and
// its map needs Google Play services on the device, which the host lacks. It draws nothing; it
// keeps the markers added, the camera position and the my-location switch.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /**
     * This is null before any moveCamera call, while the real map reports a default position.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * There is no permission check here, while the real call throws SecurityException without
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
