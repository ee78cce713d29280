// Stand-in for play-services-maps' SupportMapFragment, because play-services-maps is not served
// here and its map needs Google Play services on the device, which the host lacks. It shows an
// empty view and hands out one GoogleMap stand-in that keeps markers and camera.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Calls back on the main thread once the map is ready, as the real fragment does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Any thread may call getMapAsync here, while the real method throws IllegalStateException
        // when called off the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
