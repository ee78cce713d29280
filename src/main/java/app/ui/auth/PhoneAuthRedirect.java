package app.ui.auth;

import app.util.AppState;
import ru.zallalio.activity.SettingsActivity;
import ru.zallalio.activity.enter.PhoneAuthActivityEnd;

/**
 * Ends phone sign-in for PhoneAuthActivityEnd the way EnterFinishRunnable ends it for EnterFragment.
 */
public class PhoneAuthRedirect implements Runnable {

    public final PhoneAuthActivityEnd activity;

    public PhoneAuthRedirect(PhoneAuthActivityEnd activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppState.setLoggedIn(true);
        AppState.setParam3(1);
        AppState.setParam2(2);
        AppState.setLockscreenWallpaperStatus(1);

        activity.finish();
        SettingsActivity.start(activity);
    }
}
