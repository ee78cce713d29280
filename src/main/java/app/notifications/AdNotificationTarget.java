/*
 * Glide target for one ad's image in a batch whose progress is kept in a shared
 * AdNotificationState. Each callback, success or failure, stores its bitmap (null on failure) at
 * its index and counts itself as loaded. Once the loaded count plus the number of ads without an
 * image URL reaches total, the callback posts one notification per ad. All of them open
 * MainActivity with the startAd extra through one shared PendingIntent.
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
import ru.zallalio.model.Advertisement;

import app.util.IdGenerator;

public class AdNotificationTarget extends SimpleTarget<Bitmap> {

    public final AdNotificationState state;
    public final int index;
    public final Context context;

    public AdNotificationTarget(AdNotificationState state, int index, Context context) {
        this.state = state;
        this.index = index;
        this.context = context;
    }

    /**
     * A failed download counts as done, so the others still post; this one goes out without
     * its image.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        onResourceReady(null, null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {

        // bitmaps must already hold an entry at index, since set throws on an index past the
        // list's size.
        state.bitmaps.set(index, bitmap);
        state.loaded++;

        // notifications are shown once every image has loaded or failed; ads without an image
        // have no target and count as done
        int done = state.loaded;
        // Example: three ads, one with an empty image URL, total 3. The first callback gives done
        // 1+1=2 and posts nothing; the second gives 2+1=3 and posts all three.
        for (Advertisement ad : state.ads) {
            if (TextUtils.isEmpty(ad.getImageUrl())) done++;
        }
        if (done >= state.total) {

            Context ccontext = context;

            {

                Intent startApp = new Intent(ccontext.getApplicationContext(), MainActivity.class);
                startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startApp.putExtra("startAd",true);

                // Every ad shares this one PendingIntent, keyed by the fixed requestCode, so
                // tapping any of them sends the same intent.
                PendingIntent pIntent = PendingIntent.getActivity(ccontext.getApplicationContext(),
                        AdNotificationState.requestCode, startApp, PendingIntent.FLAG_IMMUTABLE);

                {

                    for (int i = 0; i < state.ads.size(); i++) {

                        state.ads.get(i).setShowStatus(0);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // On API 26 and later a notification needs a channel; creating the
                            // existing Messages channel again keeps the one already there, so
                            // repeating this per ad still leaves one channel.
                            NotificationChannel notChannel = new NotificationChannel("Messages", "Messages", NotificationManager.IMPORTANCE_HIGH);
                            NotificationManager nfManager = (NotificationManager) ccontext.getSystemService(Context.NOTIFICATION_SERVICE);
                            nfManager.createNotificationChannel(notChannel);

                            final NotificationCompat.Builder builder = new NotificationCompat.Builder(ccontext, "Messages");

                            builder.setSmallIcon(R.drawable.logo);
                            builder.setLargeIcon(state.bitmaps.get(i));
                            builder.setContentTitle(state.ads.get(i).getHeaderName());
                            builder.setContentText(state.ads.get(i).getBodyText());
                            builder.setContentIntent(pIntent);
                            builder.setPriority(4);
                            builder.setCategory("msg");
                            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                            builder.setAutoCancel(true);

                            Notification nf = builder.build();

                            nfManager.notify(AdNotificationState.notificationId, nf);

                        } else {
                            // Before API 26 there are no channels, so the builder gets a null
                            // channel ID, and auto-cancel and sound are set on the built
                            // Notification instead.
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(ccontext, (String) null);
                            builder.setContentIntent(pIntent);
                            builder.setSmallIcon(R.drawable.logo);
                            builder.setLargeIcon(state.bitmaps.get(i));
                            builder.setContentTitle(state.ads.get(i).getHeaderName());
                            builder.setContentText(state.ads.get(i).getBodyText());

                            Notification nf = builder.build();
                            nf.flags |= Notification.FLAG_AUTO_CANCEL;
                            nf.defaults |= Notification.DEFAULT_SOUND;

                            // This branch uses the static notificationManager rather than the
                            // system service, so that field must be non-null before a batch
                            // finishes on older devices.
                            AdNotificationState.notificationManager.notify(AdNotificationState.notificationId, nf);
                        }

                        // notify with an ID already in use replaces that notification, so a fresh
                        // ID per ad keeps every ad visible.
                        AdNotificationState.notificationId = IdGenerator.InstanceHolder.instance.next();

                    }

                }

            }

        }

    }
}
