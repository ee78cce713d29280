/*
 * Handles incoming Firebase push messages. It copies non-empty "gmuk" and "gmukh" data values into
 * the "app_state" preferences and stamps the stored parameters with the current synchronization
 * time. It then starts a background thread that posts a "synchronization_form" sync to the backend
 * and lets the response apply itself, and it restarts the foreground screen service. A new token
 * only calls handleTokenRefresh.
 */
package ru.zallalio.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.server.ServerUrls;
import app.util.AppState;

import retrofit.RetrofitError;

import ru.zallalio.AppDelegate;
import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.model.Parameters;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        handleTokenRefresh();
    }

    public final void handleTokenRefresh() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getData().size() > 0) {
            // A missing or empty "gmuk" leaves the stored value as it was; apply() writes the
            // preferences asynchronously.
            if (message.getData().get("gmuk") != null && !message.getData().get("gmuk").equals("")) {
                SharedPreferences.Editor editor = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit();
                editor.putString("gmuk", message.getData().get("gmuk"));
                editor.apply();
            }
            // "gmukh" is stored unless it is absent or exactly "a", so an empty value is written.
            if (message.getData().get("gmukh") != null && !message.getData().get("gmukh").equals("a")) {
                SharedPreferences.Editor editor = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit();
                editor.putString("gmukh", message.getData().get("gmukh"));
                editor.apply();
            }
        }
        Parameters parameters = Parameters.getFromDB();
        // Integer division turns milliseconds into whole seconds; for example 12345 ms gives 12.
        parameters.setSynchronizationTime(System.currentTimeMillis() / 1000);
        // The sync runs on its own thread and is not joined, so the service restart below does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse response = ApiFactory.getBackendService(MyFirebaseMessagingService.this.getApplicationContext()).syn(new SyncBody("synchronization_form"));
                    if (response != null) {
                        response.analize(MyFirebaseMessagingService.this.getApplicationContext());
                    }
                } catch (RetrofitError error) {
                    // Only HTTP-kind errors switch the server; network, conversion and unexpected
                    // errors end the thread quietly.
                    if (error.getKind() == RetrofitError.Kind.HTTP) {
                        ServerUrls.switchServer();
                    }
                }
            }
        }).start();
        ((AppDelegate) getApplication()).restartScreenServiceForeground();
        if (message.getNotification() != null) {
            RemoteMessage.Notification notification = message.getNotification();
            String messageBody = notification.getBody();
        }
    }
}
