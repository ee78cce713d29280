/*
 * Runs the foreground service behind the app's screen feature. When the user is logged in and the
 * widget setting equals 1, it initializes the ads and metrics libraries, marks itself running and
 * posts an ongoing notification that opens MainActivity. On every start, whatever that check
 * gives, it re-registers a BootReceiver for screen-on, screen-off and boot broadcasts, and turns
 * off the keyguard when the keyguard is not secure. onDestroy unregisters that receiver and clears
 * the static state that isRunning reports.
 */
package ru.zallalio.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import app.util.IdGenerator;
import app.util.AppState;

import app.zallalio.R;
import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.model.Parameters;
import ru.zallalio.receiver.BootReceiver;

public class ScreenService extends Service {

    /**
     * Set true only by onStartCommand's logged-in branch and false in onDestroy, so a start that
     * skips that branch leaves it unchanged.
     */
    public static boolean running = false;
    public static ScreenService instance;

    /**
     * Both ids are drawn from the shared IdGenerator once, when the class loads, so every
     * notification and content intent from this service reuses the same pair.
     */
    public static int notificationId = IdGenerator.InstanceHolder.instance.next();
    public static final int requestCode = IdGenerator.InstanceHolder.instance.next();

    public BroadcastReceiver bootReceiver;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onStartCommand; the null check covers a service
        // destroyed before any start.
        if (bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }

        instance = null;
        running = false;

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Parameters pref = Parameters.getFromDB();
        // Parameters are read from the database on every start, and the foreground notification is
        // only posted when logged in with the widget option equal to 1.
        if (AppState.isLoggedIn() && pref.getUserWidgetOnoff() == 1) {

            // The listener is empty, so nothing here waits for ads initialization to finish.
            MobileAds.initialize(this.getApplicationContext(), new InitializationListener() {
                @Override
                public void onInitializationCompleted() {

                }
            });

            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
            YandexMetrica.activate(this.getApplicationContext(), config);
            // Отслеживание активности пользователей
            YandexMetrica.enableActivityAutoTracking(this.getApplication());

            running = true;
            instance = this;

            // Notification channels exist from Android O (API 26) on; older versions build the
            // notification without a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Create notification intent
                int notificationFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;

                Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext().getApplicationContext(),
                        requestCode, notificationIntent, notificationFlags);

                // ID канала для пушей
                String NOTIFICATION_CHANNEL_ID = "app.zallalio";
                // Название канала в настройках приложения
                String channelName = "My Background Service";
                // IMPORTANCE_NONE is the lowest channel importance. Creating a channel whose id
                // already exists keeps the existing channel, so repeating this on each start is
                // harmless.
                NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
                chan.setSound(null, null); // или null, null - если звук не нужен

                NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(chan);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

                Notification notification = builder.setOngoing(true)
                        .setContentIntent(contentIntent) // Открыть приложение при нажатии на уведомление
                        .setSmallIcon(R.drawable.icon_notification) // обязательно определить
                        .setContentTitle("LUMERO") // название
                        .setContentText("Экран LUMERO включен") // краткое описание статуса
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.notification_icon_no_rectangle)) // крупная иконка
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT) // задаём приоритет
                        .setCategory(NotificationCompat.CATEGORY_SERVICE) // категория - служба
                        .build();

                // Promotes the service to the foreground, tied to the ongoing notification built
                // above.
                startForeground(notificationId, notification);

            } else {

                // Create notification intent
                int notificationFlags = PendingIntent.FLAG_CANCEL_CURRENT;

                Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext().getApplicationContext(), requestCode,
                        notificationIntent, notificationFlags);

                // The pre-O builder constructor takes no channel id, and setSound(null) keeps the
                // notification silent.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext())
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.icon_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.notification_icon_no_rectangle))
                        .setContentTitle("LUMERO")
                        .setContentText("Экран LUMERO включен")
                        .setSound(null);

                Notification notification = builder.build();

                startForeground(notificationId, notification);
                }
            }

        // регистрируем приемник BootReceiver
        if (bootReceiver != null) {
            // Drops the receiver from an earlier start before registering a new one, so repeated
            // starts do not leave two receivers registered.
            unregisterReceiver(bootReceiver);
        }

        // Screen-on and screen-off broadcasts are delivered only to receivers registered at
        // runtime like this one, not to manifest receivers.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);

        bootReceiver = new BootReceiver();
        registerReceiver(bootReceiver, intentFilter);

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = null;

        // Only a keyguard without a PIN, pattern or password is disabled; a secure one stays in
        // place.
        if (!keyguardManager.isKeyguardSecure()) {
            keyguardLock = keyguardManager.newKeyguardLock("name");
            keyguardLock.disableKeyguard();
        }

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }

}
