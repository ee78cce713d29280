/*
 * Turns a tap on ScreenFragmentR's pager into an ad click. ACTION_DOWN stores downX and downY on
 * the fragment, and ACTION_UP checks the release point against them. On a match, the ad at the
 * pager's current item in ads is passed to a JumpClickListener.
 */
package app.screen.touch;

import android.view.MotionEvent;
import android.view.View;

import app.ads.click.JumpClickListener;

import ru.zallalio.fragment.screen.ScreenFragmentR;
import ru.zallalio.model.Advertisement;

public class RTouchListener implements View.OnTouchListener {

    public final ScreenFragmentR fr;

    public RTouchListener(ScreenFragmentR fragmentR) {
        fr = fragmentR;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                fr.downX = motionEvent.getX();
                fr.downY = motionEvent.getY();
                break;
            }
            // Example: down at (50.0, 80.0) and up at (50.0, 80.0) counts as a click; any
            // difference on either axis does not.
            case MotionEvent.ACTION_UP:
                // a tap counts as a click when the pointer moved along neither axis
                if (fr.downX == motionEvent.getX() && fr.downY == motionEvent.getY()) {

                    Advertisement ad = fr.ads.get(fr.mViewPager.getCurrentItem());

                    // A null entry in ads is skipped, so that page does nothing on tap.
                    if (ad != null) {

                        View.OnClickListener listener = new JumpClickListener(ad, fr.getActivity());
                        listener.onClick(fr.mViewPager);
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view's own onTouchEvent does not run for
        // them.
        return true;
    }
}
