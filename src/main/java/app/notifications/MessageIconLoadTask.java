package app.notifications;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Starts loading the icon of one message into the given target.
 */
public class MessageIconLoadTask implements Runnable {

    public final MessagesNotificationState state;
    public final Context context;
    public final int index;
    public final SimpleTarget<Bitmap> target;

    public MessageIconLoadTask(MessagesNotificationState state, Context context, int index, SimpleTarget<Bitmap> target) {
        this.state = state;
        this.context = context;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // state.messages must hold an entry at index, or get throws before any request is made.
        // load the icon as a bitmap
        Glide.with(context).load(state.messages.get(index).getIconUrl()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }
}
