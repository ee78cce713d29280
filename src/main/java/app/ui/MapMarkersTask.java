package app.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ru.zallalio.activity.MapsActivity;
import ru.zallalio.api.response.MapsResponse;

/**
 * Puts a 200 answer of MapsActivity's maps_ad_loader on the map: the addresses nearest first in
 * activity.contents, one marker per address in activity.cards in the same order, then the card of
 * the nearest one.
 */
public class MapMarkersTask implements Runnable {

    public final MapsActivity activity;
    public final MapsResponse response;

    public MapMarkersTask(MapsActivity activity, MapsResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        response.sort();
        activity.contents = response.getMapsResponses();
        activity.cards.clear();
        for (MapsResponse.Content content : activity.contents) {
            activity.cards.add(activity.map.addMarker(new MarkerOptions()
                    .position(new LatLng(content.getLatitude(), content.getLongitude()))));
        }
        // showSelectedCard divides by the number of cards, so an answer without addresses shows none.
        if (!activity.cards.isEmpty()) {
            activity.showSelectedCard();
        }
    }
}
