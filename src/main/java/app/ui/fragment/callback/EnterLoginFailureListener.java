package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterLoginFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public EnterLoginFailureListener(EnterFragment fragment) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
