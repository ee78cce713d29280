/*
 * Completes registration for a RegFragment: sets the same four AppState values as the login path,
 * starts SettingsActivity, then finishes the host activity.
 */
package app.ui.fragment.callback;

import app.util.AppState;
import ru.zallalio.activity.SettingsActivity;
import ru.zallalio.fragment.enter.RegFragment;

public class RegFinishRunnable implements Runnable {

    public final RegFragment fragment;

    public RegFinishRunnable(RegFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppState.setLoggedIn(true);
        AppState.setParam3(1);
        AppState.setParam2(2);
        AppState.setLockscreenWallpaperStatus(1);

        SettingsActivity.start(fragment.getActivity());
        fragment.getActivity().finish();
    }
}
