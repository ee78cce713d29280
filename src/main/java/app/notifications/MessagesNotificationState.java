package app.notifications;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.ServiceMessages;

import app.util.IdGenerator;

/**
 * Shared by all targets of one message batch. total is the number of messages (those without an
 * icon count as done), and bitmaps must be pre-filled to that size before loading starts.
 */
public class MessagesNotificationState {

    public static NotificationManager notificationManager;
    /**
     * notificationId advances after each post.
     */
    public static int notificationId = IdGenerator.InstanceHolder.instance.next();

    public List<ServiceMessages> messages;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<SimpleTarget<Bitmap>> targets = new ArrayList<>();
    public int total = 0;
    public int loaded = 0;

}
