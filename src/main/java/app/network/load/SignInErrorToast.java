/*
 * Runnable posted by SignInLoader on a non-Retrofit failure; it shows a long server-error toast.
 */
package app.network.load;

import android.widget.Toast;

public class SignInErrorToast implements Runnable {

    public final SignInLoader loader;

    public SignInErrorToast(SignInLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
