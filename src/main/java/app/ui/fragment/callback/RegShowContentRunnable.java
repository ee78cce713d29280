/*
 * Swaps a RegFragment from loading to content: progress turns invisible, keeping its space,
 * content turns visible.
 */
package app.ui.fragment.callback;

import android.view.View;

import ru.zallalio.fragment.enter.RegFragment;

public class RegShowContentRunnable implements Runnable {

    public final RegFragment fragment;

    public RegShowContentRunnable(RegFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mProgress.setVisibility(View.INVISIBLE);
        fragment.mContent.setVisibility(View.VISIBLE);
    }
}
