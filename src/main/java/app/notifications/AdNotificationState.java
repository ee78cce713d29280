package app.notifications;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ru.zallalio.model.Advertisement;

import app.util.IdGenerator;

/**
 * Shared by all targets of one ad batch. total is the number of ads (those without an image count
 * as done), and bitmaps must be pre-filled to that size before loading starts.
 */
public class AdNotificationState {

    public static NotificationManager notificationManager;
    /**
     * notificationId advances after each post. requestCode stays fixed for the whole process.
     */
    public static int notificationId = IdGenerator.InstanceHolder.instance.next();
    public static final int requestCode = IdGenerator.InstanceHolder.instance.next();

    public List<Advertisement> ads;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<Target<Bitmap>> targets = new ArrayList<>();
    public int total = 0;
    public int loaded = 0;

}
