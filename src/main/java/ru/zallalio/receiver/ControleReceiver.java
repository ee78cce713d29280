/*
 * For any broadcast it receives, asks the application object to restart its screen service in the
 * foreground.
 */
package ru.zallalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.zallalio.AppDelegate;

public class ControleReceiver extends BroadcastReceiver {
      /**
       * The cast requires the application class to be AppDelegate, or a ClassCastException is
       * thrown.
       */
      @Override
    public void onReceive(Context context, Intent intent) {

        ((AppDelegate) context.getApplicationContext()).restartScreenServiceForeground();
    }
}
