/*
 * Runnable that CategoryAdLoader posts to the main looper on a non-Retrofit failure; it shows a
 * long server-error toast.
 */
package app.network.load;

import android.widget.Toast;

public class CategoryAdErrorToast implements Runnable {

    public final CategoryAdLoader loader;

    public CategoryAdErrorToast(CategoryAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
