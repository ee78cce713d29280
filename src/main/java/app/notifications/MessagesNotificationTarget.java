/*
 * Glide target for one message's icon within a batch tracked by a shared
 * MessagesNotificationState. Every callback, whether the download succeeded or failed, stores its
 * bitmap at its index and increments the loaded count. When that count plus the number of messages
 * with no icon URL reaches total, it posts one notification per message and then starts
 * UpdateMessagesCount once. Each notification opens MainActivity for its own sender and resets
 * that message's status to 0, and a new static notificationId is drawn after every post.
 */
package app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.zallalio.R;
import ru.zallalio.activity.main.MainActivity;
import ru.zallalio.activity.main.UpdateMessagesCount;
import ru.zallalio.model.ServiceMessages;

import app.util.IdGenerator;

public class MessagesNotificationTarget extends SimpleTarget<Bitmap> {

    public final MessagesNotificationState state;
    public final int index;
    public final Context context;

    public MessagesNotificationTarget(MessagesNotificationState state, int index, Context context) {
        this.state = state;
        this.index = index;
        this.context = context;
    }

    /**
     * A failed download counts as done, so the others still post; this one goes out without
     * its icon.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        onResourceReady(null, null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {

        // set needs bitmaps already sized to total. A failed load leaves null at this index,
        // giving a notification without a large icon.
        state.bitmaps.set(index, bitmap);
        state.loaded++;

        // notifications are shown once every icon has loaded or failed; messages without an icon
        // have no target and count as done
        int done = state.loaded;
        // Example: four messages, two without an icon URL, total 4. After the first target
        // returns, done is 1+2=3 and nothing posts; the second makes 2+2=4 and every message is
        // posted.
        for (ServiceMessages message : state.messages) {
            if (TextUtils.isEmpty(message.getIconUrl())) done++;
        }
        if (done >= state.total) {

            Context ccontext = context;

            {

                {

                    for (int i = 0; i < state.messages.size(); i++) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // Each message builds its own intent carrying its sender, with a
                            // request code of its own sender so each tap opens that sender.
                            Intent startApp = new Intent(ccontext.getApplicationContext(), MainActivity.class);
                            startApp.putExtra("startMessagesSender",true);
                            startApp.putExtra("sender",state.messages.get(i).getSender());
                            startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            // getSender must be non-null, since its hashCode becomes the request
                            // code. Equal senders give equal codes and equal intents, so their
                            // notifications share one PendingIntent that opens that sender.
                            PendingIntent pIntent =
                                    PendingIntent.getActivity(ccontext.getApplicationContext(), state.messages.get(i).getSender().hashCode(), startApp, PendingIntent.FLAG_IMMUTABLE);

                            // The channel ID is the sender, so each sender gets its own channel,
                            // all shown under the name ServiceMessages; recreating an existing
                            // channel keeps the one already there.
                            String channelId = state.messages.get(i).getSender();
                            CharSequence channelName = "ServiceMessages";

                            NotificationChannel notChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                            NotificationManager nfManager = (NotificationManager) ccontext.getSystemService(Context.NOTIFICATION_SERVICE);
                            nfManager.createNotificationChannel(notChannel);

                            final NotificationCompat.Builder builder = new NotificationCompat.Builder(ccontext, channelId);

                            // The status is set to 0 before the notification is built, for each
                            // message in the batch, including those whose icon failed.
                            state.messages.get(i).setStatus(0);

                            builder.setSmallIcon(R.drawable.logo);
                            builder.setLargeIcon(state.bitmaps.get(i));
                            builder.setContentTitle(state.messages.get(i).getSender());
                            builder.setContentText(state.messages.get(i).getText());
                            builder.setContentIntent(pIntent);
                            builder.setPriority(4);
                            builder.setCategory("msg");
                            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                            builder.setAutoCancel(true);

                            Notification nf = builder.build();

                            nfManager.notify(MessagesNotificationState.notificationId, nf);

                        } else {

                            Intent startApp = new Intent(ccontext.getApplicationContext(), MainActivity.class);
                            startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startApp.putExtra("startMessagesSender",true);
                            startApp.putExtra("sender",state.messages.get(i).getSender());
                            PendingIntent pIntent = PendingIntent.getActivity(ccontext.getApplicationContext(),
                                                                              state.messages.get(i).getSender().hashCode(), startApp, PendingIntent.FLAG_IMMUTABLE);

                            // Below API 26 there is no channel, so a null channel ID is passed,
                            // and auto-cancel and sound are set as flags on the built
                            // Notification.
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(ccontext, (String) null);
                            builder.setContentIntent(pIntent);
                            state.messages.get(i).setStatus(0);


                            builder.setSmallIcon(R.drawable.logo);
                            builder.setLargeIcon(state.bitmaps.get(i));
                            builder.setContentTitle(state.messages.get(i).getSender());
                            builder.setContentText(state.messages.get(i).getText());

                            Notification nf = builder.build();
                            nf.flags |= Notification.FLAG_AUTO_CANCEL;
                            nf.defaults |= Notification.DEFAULT_SOUND;

                            // The static notificationManager must be set before the batch
                            // completes on these devices; the O branch looks the manager up from
                            // the context instead.
                            MessagesNotificationState.notificationManager.notify(MessagesNotificationState.notificationId, nf);
                        }

                        // Reusing an ID would replace the previous notification, so each message
                        // gets a fresh one from IdGenerator.
                        MessagesNotificationState.notificationId = IdGenerator.InstanceHolder.instance.next();

                    }

                    // The notified messages are unread again: the shown counts follow them.
                    UpdateMessagesCount.start();
                }

            }

        }

    }
}
