package app.network.load;

import android.widget.Toast;

/**
 * Shows the long server-error toast. Run it on the main thread.
 */
public class FormErrorToast2 implements Runnable {

    public final FormLoader2 loader;

    public FormErrorToast2(FormLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
