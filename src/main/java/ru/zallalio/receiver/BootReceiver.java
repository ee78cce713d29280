/*
 * Reacts to screen broadcasts to decide whether to bring up ScreenActivity. When the screen turns
 * off, it records the time. Then, for a logged-in user whose widget switch is 1, it starts the
 * activity unless a call is in progress, or unless the activity is already running and no override
 * condition holds. When the screen turns on, it clears the off flag and records that time. The
 * time checks compare System.currentTimeMillis() with times kept in AppState, and
 * screenLaunchState records which path was taken.
 */
package ru.zallalio.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.util.AppState;

import ru.zallalio.activity.screen.ScreenActivity;
import ru.zallalio.model.Parameters;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Path marker: reset to 0 at the start of a qualifying screen-off, set to 1 when a call is
     * active, and set to 3 once a launch path is entered. In the no-permission path it becomes 3
     * even if the activity is not started.
     */
    public int screenLaunchState = 0;

    @Override
    public void onReceive(final Context context, Intent intent) {

        boolean screenActivityRunning;
        String action = intent.getAction();

        //проверка видимости активити
        if (ScreenActivity.isRunning())
            screenActivityRunning = true;
        else
            screenActivityRunning = false;

        if (action.equals(Intent.ACTION_SCREEN_OFF) || action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_SCREEN_ON)) {

            if (action.equals(Intent.ACTION_SCREEN_OFF)) {

                // The off time is kept twice: persisted under ScreenOff in the app_state
                // preferences, and held in AppState for readers in the same process.
                SharedPreferences.Editor lock_screen_time = context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit();
                lock_screen_time.putLong("ScreenOff",System.currentTimeMillis()).apply();
                AppState.setScreenOffTime(System.currentTimeMillis());

                // Supplies the widget switch and the getLSReplace() value used by the launch test
                // below.
                Parameters parameters = Parameters.getFromDB();
                AppState.isLoggedIn();
                parameters.getUserWidgetOnoff();

                // Unless both hold, screen-off does nothing beyond recording the time.
                if(AppState.isLoggedIn() && parameters.getUserWidgetOnoff() == 1){ //пользователь авторизован и виджет включен

                    // Reset so each qualifying screen-off starts from the unset state before a
                    // branch below changes it.
                    screenLaunchState = 0;

                    // Reading the call state needs READ_PHONE_STATE; without it the call check is
                    // skipped and the else branch runs the launch test directly.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {


                        //Получаем состояние звонка
                        android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                        if (manager != null) {
                            // Only an idle line may launch; during a ringing or active call the
                            // activity is not started and the off flag is left unchanged.
                            if (manager.getCallState() == TelephonyManager.CALL_STATE_IDLE) { //Состояние - не принимается ни исходящий ни входящий вызов
                                // Launches unless ScreenActivity is already running and none of
                                // the overrides holds: a nonzero getLSReplace(), at least 300000
                                // ms (5 minutes) since the stored screen-on time, or both the G
                                // and Y times at least 80000000 ms (about 22.2 hours) old. For
                                // example, suppose the activity is running, LSReplace is 0, the
                                // screen came on 4 minutes ago (240000 ms), the G time is 23 hours
                                // old and the Y time is 1 hour old. No override holds, so nothing
                                // starts.
                                if(!screenActivityRunning ||
                                        (parameters.getLSReplace() != 0) || (System.currentTimeMillis()-AppState.getScreenOnTime()>=300000) || ((System.currentTimeMillis()-AppState.getScreenGTime()>=80000000)&&(System.currentTimeMillis()-AppState.getScreenYTime()>=80000000)))
                                {
                                    screenLaunchState = 3;
                                    Intent activityIntent = new Intent(context, ScreenActivity.class);
                                    // NEW_TASK is needed to start an activity from a receiver's
                                    // non-activity context; CLEAR_TOP closes activities above an
                                    // existing ScreenActivity in its task instead of stacking a
                                    // new one.
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);
                                }

                                // Set after any idle-line check, whether or not the activity was
                                // started.
                                AppState.setScreenOff(true);
                            } else {
                                // Busy line: marks the state as 1 and leaves the off flag as it
                                // was.
                                screenLaunchState = 1;
                            }

                        } else {

                            //TelephonyManager недоступен
                            if(screenLaunchState == 0) {

                                // With no TelephonyManager, the call check is skipped and the same
                                // launch test applies; the field was reset to 0 above, so the
                                // enclosing guard passes.
                                if(!screenActivityRunning ||
                                        (parameters.getLSReplace() != 0) || (System.currentTimeMillis()-AppState.getScreenOnTime()>=300000) || ((System.currentTimeMillis()-AppState.getScreenGTime()>=80000000)&&(System.currentTimeMillis()-AppState.getScreenYTime()>=80000000)))
                                {
                                    screenLaunchState = 3;
                                    Intent activityIntent = new Intent(context, ScreenActivity.class);
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);

                                }
                                AppState.setScreenOff(true);

                            }
                        }

                    } else {

                        // Without the phone permission, the same launch test runs with no call
                        // check; the field was reset to 0 above, so this guard passes.
                        if(screenLaunchState == 0) {
                            // Unlike the other paths, 3 is set here before the launch test, so it
                            // marks this path even when nothing starts.
                            screenLaunchState = 3;
                            if(!screenActivityRunning ||
                                    (parameters.getLSReplace() != 0) || (System.currentTimeMillis()-AppState.getScreenOnTime()>=300000) || ((System.currentTimeMillis()-AppState.getScreenGTime()>=80000000)&&(System.currentTimeMillis()-AppState.getScreenYTime()>=80000000)))
                            {
                                Intent activityIntent = new Intent(context, ScreenActivity.class);
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(activityIntent);

                            }
                            // Set whether or not the activity was started.
                            AppState.setScreenOff(true);

                        }
                    }
                }
            }

            else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // Screen on clears the off flag and stores the time under screen_on_time, using
                // AppState.context rather than the receiver's context.
                AppState.setScreenOff(false);
                Long currentTime = System.currentTimeMillis();
                SharedPreferences.Editor screen_on_time = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background; AppState.context must already be set when this runs.
                screen_on_time.putLong("screen_on_time", currentTime).apply();

            }

        }


    }
}
