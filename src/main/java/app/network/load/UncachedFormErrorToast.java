/*
 * Runnable posted to the main looper by UncachedFormLoader; it shows a long server-error toast
 * using that loader's context.
 */
package app.network.load;

import android.widget.Toast;

public class UncachedFormErrorToast implements Runnable {

    public final UncachedFormLoader loader;

    public UncachedFormErrorToast(UncachedFormLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
