/*
 * Runnable posted by FormLoader on a non-Retrofit failure; it shows a long server-error toast.
 */
package app.network.load;

import android.widget.Toast;

public class FormErrorToast implements Runnable {

    public final FormLoader loader;

    public FormErrorToast(FormLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
