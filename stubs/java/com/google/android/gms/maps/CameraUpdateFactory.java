// Stand-in for play-services-maps' CameraUpdateFactory, because play-services-maps is not served
// here and its map needs Google Play services on the device, which the host lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * This needs no maps initialization, unlike the real factory, which throws until maps are
     * initialized.
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) throw new NullPointerException("cameraPosition must not be null");
        return new CameraUpdate(cameraPosition);
    }
}
