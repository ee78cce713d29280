package app.core.load;

import android.content.Context;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.FormBody;
import ru.zallalio.api.response.BaseResponse;

/**
 * Sends the form named by formType on the calling thread and lets the answer take effect, as
 * FormLoader does without a loader (SettingsFragment's registration_finish timer).
 */
public class FormRequest {

    public FormRequest(Context context, String formType) {
        BaseResponse response = ApiFactory.getBackendService(context).form(new FormBody(formType));
        if (response != null) response.analize(context);
    }
}
