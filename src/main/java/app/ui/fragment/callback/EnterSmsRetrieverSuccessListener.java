package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterSmsRetrieverSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public EnterSmsRetrieverSuccessListener(EnterFragment fragment) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
