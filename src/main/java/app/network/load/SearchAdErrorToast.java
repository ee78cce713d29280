/*
 * Runnable posted by SearchAdLoader on a non-Retrofit failure; it shows a long server-error toast.
 */
package app.network.load;

import android.widget.Toast;

public class SearchAdErrorToast implements Runnable {

    public final SearchAdLoader loader;

    public SearchAdErrorToast(SearchAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
