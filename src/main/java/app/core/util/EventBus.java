package app.core.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus: a single Otto Bus. Loaders, sync threads and BaseResponse.analize post
 * from worker threads, so a post made off the main thread is handed to the main looper and
 * subscribers always run on the main thread.
 */
public final class EventBus {

    public static final Bus bus = new Bus(ThreadEnforcer.ANY);

    private EventBus() {
    }

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }
}
