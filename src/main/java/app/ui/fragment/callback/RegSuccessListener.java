package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.RegFragment;

public class RegSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public RegSuccessListener(RegFragment fragment) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
