package ru.zallalio.activity.screen;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import java.util.Random;

import app.ui.ToolbarHost;
import app.util.AppState;
import app.core.util.EventBus;

import ru.zallalio.AppDelegate;
import ru.zallalio.fragment.screen.ScreenFragment;
import ru.zallalio.fragment.screen.ScreenFragmentF;
import ru.zallalio.fragment.screen.ScreenFragmentFR;
import ru.zallalio.fragment.screen.ScreenFragmentR;
import ru.zallalio.fragment.screen.ScreenFragmentY;
import ru.zallalio.fragment.screen.ScreenFragmentYR;
import ru.zallalio.model.Parameters;

/**
 * Lock screen activity. onCreate picks one of several screen fragments from the ad mode, a random
 * number, recent screen times and a stored ban time.
 */
public class ScreenActivity extends AppCompatActivity implements ToolbarHost {

    /**
     * Both fields are static, so isRunning reflects the most recently created instance. onDestroy
     * clears both.
     */
    public static ScreenActivity instance = null;
    public static boolean visible;
    public DevicePolicyManager devicePolicyManager;

    public int lockScreenType;

    public static boolean isRunning() {
        return instance != null && visible;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Back is swallowed, so it cannot leave this screen.
     */
    @Override
    public void onBackPressed(){

    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();

        fragmentManager.beginTransaction()
                .replace(R.id.fr_container, fragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 locks the device through the device policy manager, but only on
        // RESULT_OK.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    devicePolicyManager.lockNow();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long onCreateStartTime = System.currentTimeMillis();

        visible = true;
        instance = this;
        super.onCreate(savedInstanceState);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

        Parameters parameters = Parameters.getFromDB();
        lockScreenType = AppState.getParam2();
        int lockScreenAdMode = AppState.getParam3();

        View decorView = getWindow().getDecorView();

        KeyguardManager kmr = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is dismissed only when the device has no secure lock. On O and later this
        // uses requestDismissKeyguard, on M it uses the window flag, and below M the check is
        // isKeyguardSecure.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!kmr.isDeviceSecure())
                kmr.requestDismissKeyguard(this, null);
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!kmr.isDeviceSecure())
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        else {
            if (!kmr.isKeyguardSecure())
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each call replaces the previous flags. Type 0 gets the translucent status window flag
            // only in ad mode 1, and types 1 to 3 each set their own set.
            if (lockScreenType == 0 && lockScreenAdMode == 1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            if (lockScreenType == 1) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                |View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            }

            if (lockScreenType == 2) {
                if (lockScreenAdMode == 1) {
                    decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }

            if (lockScreenType == 3) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                |View.SYSTEM_UI_FLAG_FULLSCREEN
                                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else {
            if (lockScreenType == 1) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_FULLSCREEN);
            }

            if (lockScreenType == 2) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            if (lockScreenType == 3) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        setContentView(R.layout.ac_lock_screen);

        final AppDelegate application = (AppDelegate) getApplication();
        // The sync time is compared in seconds. 5000 s is about 83 minutes since the last sync
        // before the service is restarted.
        Long timeBetweenNowAndSyncService = System.currentTimeMillis() / 1000 - parameters.getSynchronizationTime();
        if (timeBetweenNowAndSyncService > 5000) {
            application.restartSyncService();
        }
        int porogG = parameters.getLSRateG();
        int porogY = parameters.getLSRateY();
        Fragment fragment;

        SharedPreferences prefs = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // LSStart counts every creation of this screen.
        editor.putInt("LSStart", prefs.getInt("LSStart", 0) + 1);
        editor.apply();

        Random random = new Random(System.currentTimeMillis());
        // nextInt(99) yields 0 to 98, so 99 and 101 come only from the overrides below.
        int screenId = random.nextInt(99);
        // Below porogG shows G, below porogY shows Y; at or above both, 100 shows ScreenFragmentR.
        if (screenId >= porogG && screenId >= porogY) screenId = 100;

        Integer LSFOL = parameters.getLSFOL();
        int lockScreenFastOpenLimit;
        // A zero parameter means unset. The defaults are 3 fast opens and 30 fast creations.
        if (LSFOL != 0) {
            lockScreenFastOpenLimit = LSFOL;
        }
        else {
            lockScreenFastOpenLimit = 3;
        }

        Integer LSFL = parameters.getLSFL();
        int lockScreenFastLimit;
        if (LSFL != 0) {
            lockScreenFastLimit = LSFL;
        }
        else {
            lockScreenFastLimit = 30;
        }

        // Example: Y shown 10 s ago and G 10 s ago gives 101. Only Y gives 1, and only G gives 99.
        if(System.currentTimeMillis() - AppState.getScreenYTime()<30000) {
            if(System.currentTimeMillis() - AppState.getScreenGTime()<30000) {
                screenId = 101;
            }
            else {
                screenId = 1;
            }
        }
        else if(System.currentTimeMillis() - AppState.getScreenGTime()<30000) {
            screenId = 99;
        }

        // LSF counts creations within 60 s of the stored screen-off time.
        if(System.currentTimeMillis() - AppState.getScreenOffTimeMillis() < 60000) {
            SharedPreferences preferencesLSF = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorLSF = preferencesLSF.edit();
            editorLSF.putInt("LSF", preferencesLSF.getInt("LSF", 0) + 1);
            editorLSF.apply();
        }

        Long screenBanTime = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getLong("screen_ban_time", 0);

        // While a ban is active the screen is forced to 101 and no counters change.
        if (screenBanTime - System.currentTimeMillis() > 0)
            screenId = 101;
        else {
            // Exceeding the fast limit sets a one-hour ban (3,600,000 ms). Reaching the open limit
            // sets a two-hour ban (7,200,000 ms) and resets all three counters. screenId is
            // already chosen, so a new ban takes effect from the next creation.
            if (AppState.getLsfp() > lockScreenFastLimit) {
                AppState.setScreenBanTime(System.currentTimeMillis() + 1000 * 60 * 60);
                AppState.setLsfp(0);
            }

            int lockScreenFastOpenCount = AppState.getLsgop() + AppState.getLsyop();
            if (lockScreenFastOpenCount >= lockScreenFastOpenLimit) {
                AppState.setScreenBanTime(System.currentTimeMillis() + 1000 * 60 * 60 * 2);
                AppState.setLsgop(0);
                AppState.setLsyop(0);
                AppState.setLsfp(0);
            }
            // LSFP counts creations within 30 s of the stored screen-off time.
            if(System.currentTimeMillis() - AppState.getScreenOffTimeMillis()<30000) {
                SharedPreferences preferencesLSFP = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorLSFP = preferencesLSFP.edit();
                editorLSFP.putInt("LSFP", preferencesLSFP.getInt("LSFP", 0) + 1);
                editorLSFP.apply();
            }
        }

        // Written only after the 60 s and 30 s checks above have read the previous value.
        Long screenOffTime = System.currentTimeMillis();
        SharedPreferences prefsScreenOffTaime = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorScreenOffTime = prefsScreenOffTaime.edit();
        editorScreenOffTime.putLong("screen_off_time", screenOffTime);
        editorScreenOffTime.apply();

        if(lockScreenAdMode == 1){
            if (screenId == 101) {
                fragment = new ScreenFragmentFR();
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
            }
            else if (screenId == 100){
                fragment = new ScreenFragmentR();
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
            }
            else
                if (screenId < (porogG)) {
                    fragment = new ScreenFragmentFR();
                    fragment.setArguments(getIntent().getExtras());
                    showFragment(fragment);
                }
                else {
                    fragment = new ScreenFragmentYR();
                    AppState.setScreenYTime(System.currentTimeMillis());
                    fragment.setArguments(getIntent().getExtras());
                    showFragment(fragment);
                }

        }
        else {
            if (screenId == 101) {
                fragment = new ScreenFragmentF();
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
            }
            else if (screenId == 100){
                fragment = new ScreenFragmentR();
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
            }
            else if (screenId < (porogG)) {
                fragment = new ScreenFragment();
                Long screenGTime = System.currentTimeMillis();
                SharedPreferences prefsScreenGTaime = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorScreenGTime = prefsScreenGTaime.edit();
                editorScreenGTime.putLong("screen_g_time", screenGTime);
                editorScreenGTime.apply();
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
            }
            else {
                fragment = new ScreenFragmentY();
                AppState.setScreenYTime(System.currentTimeMillis());
                fragment.setArguments(getIntent().getExtras());
                showFragment(fragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the bus registration done in onResume.
        EventBus.bus.unregister(this);
        visible = false;
        instance = null;
        finish();
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying close_activity=true closes an already running instance.
        if (intent.getBooleanExtra("close_activity", false)) {
            finish();
        }
    }

    @Override
    public void onPause() {
        // visible stays true while paused, so isRunning holds until onDestroy.
        visible = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        AppDelegate application = (AppDelegate) getApplication();
        // The control service is started on every resume.
        application.startControlService();
        visible = true;

        KeyguardManager kmr = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!kmr.isDeviceSecure())
                kmr.requestDismissKeyguard(this, null);
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!kmr.isDeviceSecure())
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        else {
            if (!kmr.isKeyguardSecure())
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        SharedPreferences prefsLSResume = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorLSResume = prefsLSResume.edit();
        editorLSResume.putInt("LSResume", prefsLSResume.getInt("LSResume", 0) + 1);
        editorLSResume.apply();

        super.onResume();
        EventBus.bus.register(this);

    }
}
