// Stand-in for play-services-maps' CameraUpdate, because play-services-maps is not served here
// and its map needs Google Play services on the device, which the host lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
