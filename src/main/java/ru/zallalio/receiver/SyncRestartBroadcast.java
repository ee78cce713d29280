/*
 * On any broadcast, reschedules sync if the sync service is alive; otherwise it restores services,
 * conditionally from Android O onward and unconditionally on older versions.
 */
package ru.zallalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util.AppState;

import ru.zallalio.AppDelegate;
import ru.zallalio.model.Parameters;
import ru.zallalio.service.ScreenService;
import ru.zallalio.service.SyncService;

public class SyncRestartBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// Both the static instance and the running flag must hold; if either fails, control falls
		// through to the restart paths.
		if (SyncService.instance != null && SyncService.running) {
			SyncService.instance.scheduleSync();
		} else {

			// From API 26 (O), the screen service is restarted only for a logged-in user whose
			// widget switch is 1, and only if it is not already running.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

				Parameters parameters = Parameters.getFromDB();

				//проверка авторизации, работы сервиса и включения виджета
				if (AppState.isLoggedIn() && !(ScreenService.instance != null && ScreenService.running) && parameters.getUserWidgetOnoff() == 1) {

					((AppDelegate) context.getApplicationContext()).restartScreenServiceForeground();

				}

			} else {

				((AppDelegate) context.getApplicationContext()).restartScreenServiceForeground();
				// Below O, the screen service is restarted and the sync service is stopped and
				// then started again.
				context.stopService(new Intent(context, SyncService.class));
				context.startService(new Intent(context, SyncService.class));
			}
		}

	}
}
