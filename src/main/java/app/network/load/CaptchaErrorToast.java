/*
 * Runnable posted to the main looper after a CaptchaLoader failure; it shows a long server-error
 * toast using that loader's context.
 */
package app.network.load;

import android.widget.Toast;

public class CaptchaErrorToast implements Runnable {

    public final CaptchaLoader loader;

    public CaptchaErrorToast(CaptchaLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
