package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterLoginSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public EnterLoginSuccessListener(EnterFragment fragment) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
