package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterSmsRetrieverFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public EnterSmsRetrieverFailureListener(EnterFragment fragment) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
