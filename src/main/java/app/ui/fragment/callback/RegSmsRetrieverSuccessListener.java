package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.RegFragment;

public class RegSmsRetrieverSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public RegSmsRetrieverSuccessListener(RegFragment fragment) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
