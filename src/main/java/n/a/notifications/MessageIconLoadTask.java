package n.a.notifications;

import android.content.Context;

import j.b.a.j_2;
import j.b.a.o;
import j.b.a.w.i.g_2;

/**
 * Starts loading the icon of one message into the given target.
 */
public class MessageIconLoadTask implements Runnable {

    public final MessagesNotificationState state;
    public final Context context;
    public final int index;
    public final g_2 target;

    public MessageIconLoadTask(MessagesNotificationState state, Context context, int index, g_2 target) {
        this.state = state;
        this.context = context;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // state.messages must hold an entry at index, or get throws before any request is made.
        j.b.a.d request = j_2.h(context).c(state.messages.get(index).getIconUrl());
        o.b optionsApplier = request.v;
        // load the icon as a bitmap
        j.b.a.f bitmapRequest = new j.b.a.b<>(request, request.t, request.u, optionsApplier);
        o.a defaultOptions = optionsApplier.this$0.f;
        // Default options are applied only when configured. Otherwise the request keeps its own
        // settings.
        if (defaultOptions != null) {
            defaultOptions.a(bitmapRequest);
        }
        bitmapRequest.q = j.b.a.s.i.b.SOURCE;
        bitmapRequest.f(target);
    }
}
