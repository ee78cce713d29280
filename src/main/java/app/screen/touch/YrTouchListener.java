/*
 * Turns a tap on ScreenFragmentYR's pager into an ad click. ACTION_DOWN records touchDownX and
 * touchDownY on the fragment, and ACTION_UP compares the release point with them. When both match,
 * the ad at the current pager item in advertisements is opened via a JumpClickListener.
 */
package app.screen.touch;

import android.view.MotionEvent;
import android.view.View;

import app.ads.click.JumpClickListener;

import ru.zallalio.fragment.screen.ScreenFragmentYR;
import ru.zallalio.model.Advertisement;

public class YrTouchListener implements View.OnTouchListener {

    public final ScreenFragmentYR fr;

    public YrTouchListener(ScreenFragmentYR fragmentYR) {
        fr = fragmentYR;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                fr.touchDownX = motionEvent.getX();
                fr.touchDownY = motionEvent.getY();
                break;
            }
            // Example: down at (200.0, 40.0) and up at (201.0, 40.0) differs on x, so no ad is
            // opened.
            case MotionEvent.ACTION_UP:
                // a tap counts as a click when the pointer moved along neither axis
                if (fr.touchDownX == motionEvent.getX() && fr.touchDownY == motionEvent.getY()) {

                    Advertisement ad = fr.advertisements.get(fr.mViewPager.getCurrentItem());

                    if (ad != null) {

                        View.OnClickListener listener = new JumpClickListener(ad, fr.getActivity());
                        listener.onClick(fr.mViewPager);
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view's own onTouchEvent is not called for
        // them.
        return true;
    }
}
