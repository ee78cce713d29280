/*
 * Runnable that shows a long server-error toast for a failed AdLoader, using that loader's
 * context; it is posted to the main looper.
 */
package app.network.load;

import android.widget.Toast;

public class AdLoaderErrorToast implements Runnable {

    public final AdLoader loader;

    public AdLoaderErrorToast(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
