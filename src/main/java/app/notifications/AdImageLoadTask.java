package app.notifications;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Starts loading the image of one ad into the given target.
 */
public class AdImageLoadTask implements Runnable {

    public final AdNotificationState state;
    public final Context context;
    public final int index;
    public final SimpleTarget<Bitmap> target;

    public AdImageLoadTask(AdNotificationState state, Context context, int index, SimpleTarget<Bitmap> target) {
        this.state = state;
        this.context = context;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // state.ads must hold an entry at index, or get throws before any request starts.
        // load the image as a bitmap
        Glide.with(context).load(state.ads.get(index).getImageUrl()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }
}
