/*
 * Turns a tap on the fragment's pager into an ad click. ACTION_DOWN stores the coordinates on
 * ScreenFragmentFR, and ACTION_UP compares them with the release point. When both match, the ad at
 * the pager's current item is opened through a JumpClickListener.
 */
package app.screen.touch;

import android.view.MotionEvent;
import android.view.View;

import app.ads.click.JumpClickListener;

import ru.zallalio.fragment.screen.ScreenFragmentFR;
import ru.zallalio.model.Advertisement;

public class FrTouchListener implements View.OnTouchListener {

    public final ScreenFragmentFR fr;

    public FrTouchListener(ScreenFragmentFR fragmentFR){
        fr = fragmentFR;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                fr.touchDownX = motionEvent.getX();
                fr.touchDownY = motionEvent.getY();
                break;
            }
            // Example: down at (120.0, 300.0) and up at (120.0, 300.5) fails the exact comparison
            // and opens nothing.
            case MotionEvent.ACTION_UP:
                // a tap counts as a click when the pointer moved along neither axis
                if (fr.touchDownX == motionEvent.getX() && fr.touchDownY == motionEvent.getY()) {
                    Advertisement ad = fr.adList.get(fr.mViewPager.getCurrentItem());
                    if (ad != null) {

                        View.OnClickListener listener = new JumpClickListener(ad, fr.getActivity());
                        listener.onClick(fr.mViewPager);

                    }
                }
                break;
        }
        // Returning true consumes every event, moves included, so the view's own onTouchEvent is
        // not called for them.
        return true;
    }
}
