package n.a.notifications;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import j.b.a.w.i.j_2;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.Advertisement;

import app.util.IdGenerator;

/**
 * Shared by all targets of one ad batch. total must equal the number of images to wait for, and
 * bitmaps must be pre-filled to that size before loading starts.
 */
public class AdNotificationState {

    public static NotificationManager notificationManager;
    /**
     * notificationId advances after each post. requestCode stays fixed for the whole process.
     */
    public static int notificationId = IdGenerator.sequence.next();
    public static final int requestCode = IdGenerator.sequence.next();

    public List<Advertisement> ads;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<j_2> targets = new ArrayList<>();
    public int total = 0;
    public int loaded = 0;

}
