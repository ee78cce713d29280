/*
 * Runnable posted to the main looper when CompanyLoader fails outside Retrofit; it shows a long
 * server-error toast.
 */
package app.network.load;

import android.widget.Toast;

public class CompanyErrorToast implements Runnable {

    public final CompanyLoader loader;

    public CompanyErrorToast(CompanyLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
