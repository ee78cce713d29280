/*
 * Runnable posted by InitLoader when start-up fails outside Retrofit; it shows a long server-error
 * toast.
 */
package app.network.load;

import android.widget.Toast;

public class InitErrorToast implements Runnable {

    public final InitLoader loader;

    public InitErrorToast(InitLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
