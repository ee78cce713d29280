/*
 * Opens the ad's link through LinkClickListener, then marks it jumped and clears its bonus. The
 * cast throws ClassCastException unless the ad is an Advertisement.
 */
package app.ads.click;

import android.app.Activity;
import android.view.View;

import ru.zallalio.model.Ad;
import ru.zallalio.model.Advertisement;

public class JumpClickListener extends LinkClickListener {
    public JumpClickListener(Ad ad, Activity activity) {
        super(ad, activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        ((Advertisement)ad).setJumpStatus(1);
        ((Advertisement)ad).setBonusStatus(0);
    }
}
