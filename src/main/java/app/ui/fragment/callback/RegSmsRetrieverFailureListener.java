package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.RegFragment;

public class RegSmsRetrieverFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public RegSmsRetrieverFailureListener(RegFragment fragment) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
