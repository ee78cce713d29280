/*
 * Runnable posted by MapsLoader on a non-Retrofit failure; it shows a long server-error toast.
 */
package app.network.load;

import android.widget.Toast;

public class MapsErrorToast implements Runnable {

    public final MapsLoader loader;

    public MapsErrorToast(MapsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
