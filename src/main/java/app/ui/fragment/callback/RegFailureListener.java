package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.RegFragment;

public class RegFailureListener implements j.c.b.d.o.d {
    public RegFailureListener(RegFragment fragment) {
    }

    @Override
    public void c(Exception pE) {
    }
}
