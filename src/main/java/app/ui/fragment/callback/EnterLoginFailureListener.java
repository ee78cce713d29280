package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.EnterFragment;

public class EnterLoginFailureListener implements j.c.b.d.o.d {
    public EnterLoginFailureListener(EnterFragment fragment) {
    }

    @Override
    public void c(Exception e) {
    }
}
