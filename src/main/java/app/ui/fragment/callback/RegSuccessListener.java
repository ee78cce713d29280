package app.ui.fragment.callback;

import ru.zallalio.fragment.enter.RegFragment;

public class RegSuccessListener implements j.c.b.d.o.e<Void> {
    public RegSuccessListener(RegFragment fragment) {
    }

    @Override
    public void onSuccess(Void unused) {
    }
}
