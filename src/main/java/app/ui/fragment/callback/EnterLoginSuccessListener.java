package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterLoginSuccessListener implements j.c.b.d.o.e<Void> {
    public EnterLoginSuccessListener(EnterFragment fragment) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
