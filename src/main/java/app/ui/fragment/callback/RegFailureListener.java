package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.RegFragment;

public class RegFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public RegFailureListener(RegFragment fragment) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
