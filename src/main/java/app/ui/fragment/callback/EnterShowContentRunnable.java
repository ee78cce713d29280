/*
 * Swaps an EnterFragment from loading to content: progress becomes invisible, keeping its layout
 * space, and content becomes visible.
 */
package app.ui.fragment.callback;

import android.view.View;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterShowContentRunnable implements Runnable {

    public final EnterFragment fragment;

    public EnterShowContentRunnable(EnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mProgress.setVisibility(View.INVISIBLE);
        fragment.mContent.setVisibility(View.VISIBLE);
    }
}
