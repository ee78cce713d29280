/*
 * Opens MapsActivity for one ad when a view is clicked. It passes the ad's item id and its GPS
 * pool id, both read at click time from the ad held since construction.
 */
package app.ads.click;

import android.app.Activity;
import android.view.View;

import ru.zallalio.activity.MapsActivity;
import ru.zallalio.model.Ad;

public final class MapOpenListener implements View.OnClickListener {

    public final Activity activity;
    public final Ad ad;

    public MapOpenListener(Activity activity, Ad ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        MapsActivity.start(activity,ad.getItemId(),ad.getIdGpsPool());
    }
}
