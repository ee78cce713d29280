package n.a.notifications;

import android.content.Context;

import j.b.a.j_2;
import j.b.a.o;
import j.b.a.w.i.g_2;

/**
 * Starts loading the image of one ad into the given target.
 */
public class AdImageLoadTask implements Runnable {

    public final AdNotificationState state;
    public final Context context;
    public final int index;
    public final g_2 target;

    public AdImageLoadTask(AdNotificationState state, Context context, int index, g_2 target) {
        this.state = state;
        this.context = context;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // state.ads must hold an entry at index, or get throws before any request starts.
        j.b.a.d request = j_2.h(context).c(state.ads.get(index).getImageUrl());
        o.b optionsApplier = request.v;
        // load the image as a bitmap
        j.b.a.f bitmapRequest = new j.b.a.b<>(request, request.t, request.u, optionsApplier);
        o.a defaultOptions = optionsApplier.this$0.f;
        // Default options are applied only when present. Without them the request keeps its own
        // settings.
        if (defaultOptions != null) {
            defaultOptions.a(bitmapRequest);
        }
        bitmapRequest.q = j.b.a.s.i.b.SOURCE;
        bitmapRequest.f(target);
    }
}
