package n.a.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import h.i.e.i_2;

import j.b.a.w.i.g_2;

import ru.zallalio.R;
import ru.zallalio.activity.main.MainActivity;

import app.util.IdGenerator;

/**
 * Stores one loaded sender icon at its index. Once every icon has arrived, it posts one
 * notification per message.
 */
public class MessagesNotificationTarget extends g_2 {

    public final MessagesNotificationState state;
    public final int index;
    public final Context context;

    public MessagesNotificationTarget(MessagesNotificationState state, int index, Context context) {
        this.state = state;
        this.index = index;
        this.context = context;
    }

    @Override
    public void a(Object bitmapObject, j.b.a.w.h.c transition) {

        Bitmap bitmap = (Bitmap)bitmapObject;

        // bitmaps needs an entry at index already. set throws rather than growing the list.
        state.bitmaps.set(index, bitmap);
        // The counter is shared and unsynchronized, so callbacks must come on one thread. Any
        // callback after loaded reaches total reposts every message.
        state.loaded++;

        // notifications are shown once every icon has loaded
        if (state.loaded >= state.total) {

            Context ccontext = context;

            {

                {

                    // i indexes messages and bitmaps together, so bitmaps must be at least as long
                    // as messages.
                    for (int i = 0; i < state.messages.size(); i++) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // Each message builds its own intent carrying its sender, but all of
                            // them use the same request code.
                            Intent startApp = new Intent(ccontext.getApplicationContext(), MainActivity.class);
                            startApp.putExtra("startMessagesSender",true);
                            startApp.putExtra("sender",state.messages.get(i).getSender());
                            startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            PendingIntent pIntent =
                                    PendingIntent.getActivity(ccontext.getApplicationContext(), MessagesNotificationState.requestCode, startApp, PendingIntent.FLAG_IMMUTABLE);

                            // The sender doubles as the channel id, so each distinct sender gets
                            // its own channel. All channels share the name "ServiceMessages".
                            String channelId = state.messages.get(i).getSender();
                            CharSequence channelName = "ServiceMessages";

                            NotificationChannel notChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                            NotificationManager nfManager = (NotificationManager) ccontext.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Recreating an existing channel does not change its importance, so
                            // repeated senders keep their first settings.
                            nfManager.createNotificationChannel(notChannel);

                            final i_2 builder = new i_2(ccontext, channelId);

                            // The status is reset before the notification is built. It changes
                            // even if posting fails later.
                            state.messages.get(i).setStatus(0);

                            builder.w.icon = R.drawable.logo;
                            builder.g(state.bitmaps.get(i));
                            builder.d(state.messages.get(i).getSender());
                            builder.c(state.messages.get(i).getText());
                            builder.g_4 = pIntent;
                            builder.j = 4;
                            builder.n = "msg";
                            builder.e(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                            builder.f(Notification.FLAG_AUTO_CANCEL, true);

                            Notification nf = builder.a();

                            // The current id is replaced after each post, so messages in one batch
                            // stay separate notifications.
                            nfManager.notify(MessagesNotificationState.notificationId, nf);

                        } else {

                            Intent startApp = new Intent(ccontext.getApplicationContext(), MainActivity.class);
                            startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startApp.putExtra("startMessagesSender",true);
                            startApp.putExtra("sender",state.messages.get(i).getSender());
                            PendingIntent pIntent = PendingIntent.getActivity(ccontext.getApplicationContext(),
                                                                              MessagesNotificationState.requestCode, startApp, PendingIntent.FLAG_IMMUTABLE);

                            i_2 builder = new i_2(ccontext, null);
                            builder.g_4 = pIntent;
                            state.messages.get(i).setStatus(0);


                            builder.w.icon = R.drawable.logo;
                            builder.g(state.bitmaps.get(i));
                            builder.d(state.messages.get(i).getSender());
                            builder.c(state.messages.get(i).getText());

                            Notification nf = builder.a();
                            nf.flags |= Notification.FLAG_AUTO_CANCEL;
                            nf.defaults |= Notification.DEFAULT_SOUND;

                            // This branch relies on the static notificationManager, which must be
                            // assigned before any icon loads. Nothing here sets it.
                            MessagesNotificationState.notificationManager.notify(MessagesNotificationState.notificationId, nf);
                        }

                        // Takes a fresh id from the shared sequence for the next message.
                        MessagesNotificationState.notificationId = IdGenerator.sequence.next();

                    }

                }

            }

        }

    }
}
