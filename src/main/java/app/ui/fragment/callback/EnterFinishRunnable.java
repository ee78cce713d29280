/*
 * Completes login for an EnterFragment: sets the logged-in flag and three AppState values,
 * finishes the host activity, then starts SettingsActivity from it; finish only schedules closing,
 * so the activity remains usable as launch context.
 */
package app.ui.fragment.callback;

import app.util.AppState;
import ru.zallalio.activity.SettingsActivity;
import ru.zallalio.fragment.enter.EnterFragment;

public class EnterFinishRunnable implements Runnable {

    public final EnterFragment fragment;

    public EnterFinishRunnable(EnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppState.setLoggedIn(true);
        AppState.setParam3(1);
        AppState.setParam2(2);
        AppState.setLockscreenWallpaperStatus(1);

        fragment.getActivity().finish();
        SettingsActivity.start(fragment.getActivity());
    }
}
