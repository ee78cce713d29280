/*
 * Main-thread Runnable that shows a long server-error toast with the SmsCodeLoader's context when
 * its load fails.
 */
package app.network.load;

import android.widget.Toast;

public class SmsCodeErrorToast implements Runnable {

    public final SmsCodeLoader loader;

    public SmsCodeErrorToast(SmsCodeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
    }
}
