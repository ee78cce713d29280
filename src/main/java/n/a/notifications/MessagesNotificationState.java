package n.a.notifications;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import j.b.a.w.i.g_2;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.ServiceMessages;

import app.util.IdGenerator;

/**
 * Shared by all targets of one message batch. total must match the number of icons awaited, and
 * bitmaps must be pre-filled to that size before loading starts.
 */
public class MessagesNotificationState {

    public static NotificationManager notificationManager;
    /**
     * notificationId advances after each post. requestCode stays fixed for the whole process.
     */
    public static int notificationId = IdGenerator.sequence.next();
    public static final int requestCode = IdGenerator.sequence.next();

    public List<ServiceMessages> messages;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<g_2<Bitmap>> targets = new ArrayList<>();
    public int total = 0;
    public int loaded = 0;

}
