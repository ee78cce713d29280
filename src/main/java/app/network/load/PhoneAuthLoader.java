/*
 * Background loader that builds a phone-auth submission from the phone, auth token and form key,
 * sends it, runs the response's analize step with the context, and returns the response as the
 * load result. Failures return null instead. A RetrofitError is logged, posted to EventBus as a
 * ServiceError and passed to handleError. Any other exception is logged and answered with a toast
 * posted to the main thread.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.SmsCodePhoneBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Submits the phone, phone auth token and form key, and returns the parsed response.
 */
public class PhoneAuthLoader extends BaseLoader {

    public final ApiService apiService;

    public String phone;
    public String formKey;
    public String authToken;
    public Context context;

    public PhoneAuthLoader(Context context, String phone,String authToken, String formKey) {
        super(context);
        apiService = ApiFactory.getBackendService(context);

        this.phone = phone;
        this.context = context;
        this.formKey = formKey;
        this.authToken = authToken;
    }

    @Override
    public Object loadInBackground() {

        try {
            final SmsCodePhoneBody requestBody = new SmsCodePhoneBody(context, phone, authToken, formKey);
            final BaseResponse response = ApiFactory.getBackendService(context).phoneAuthSubmit(requestBody);

            // A null body is turned into an exception so it takes the same toast path as any other
            // failure that is not a network error.
            if (response == null) throw new Exception("empty JSON");

            response.analize(context);
            return response;
        } catch (RetrofitError e) {
            e.printStackTrace();
            EventBus.post(new ServiceError(e));
            handleError(e);
        } catch (Exception e) {

            Handler handler = new Handler(Looper.getMainLooper());
            e.printStackTrace();
            handler.post(new PhoneAuthErrorToast(this));
        }

        // Reached only on failure.
        return null;

    }
}
