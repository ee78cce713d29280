/*
 * Runnable holding a PhoneAuthLoader; run shows a long server-error message tagged PhoneAuth,
 * using that loader's context.
 */
package app.network.load;

import android.widget.Toast;

public class PhoneAuthErrorToast implements Runnable {

    public final PhoneAuthLoader loader;

    public PhoneAuthErrorToast(PhoneAuthLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.getContext(), "Ошибка сервера PhoneAuth ", Toast.LENGTH_LONG).show();
    }
}
