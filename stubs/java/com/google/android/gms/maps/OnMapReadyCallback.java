// Stand-in for play-services-maps' OnMapReadyCallback, because play-services-maps is not served
// here and its map needs Google Play services on the device, which the host lacks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
