/*
 * Runnable that SearchCompanyLoader posts to the main looper; it shows a long server-error toast
 * with the loader's context.
 */
package app.network.load;

import android.widget.Toast;

public class SearchCompanyErrorToast implements Runnable {

    public final SearchCompanyLoader loader;

    public SearchCompanyErrorToast(SearchCompanyLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
