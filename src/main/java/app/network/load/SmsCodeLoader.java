/*
 * Background loader that submits the phone number and SMS code as an SmsCodeBody, runs analize on
 * the parsed response and returns it. Every failure returns null. Network errors are logged,
 * posted as a ServiceError and sent to handleError. A null body or any other exception is logged
 * and shown as a toast on the main thread.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.SmsCodeBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

public class SmsCodeLoader extends BaseLoader {

    public final ApiService apiService;

    public String phone;
    public Context context;
    public String smsCode;

    public SmsCodeLoader(Context context, String phone, String smsCode) {
        super(context);
        apiService = ApiFactory.getBackendService(context);

        this.phone = phone;
        this.context = context;
        this.smsCode = smsCode;
    }

    @Override
    public Object loadInBackground() {

        try {
            final SmsCodeBody requestBody = new SmsCodeBody(context, phone, smsCode);
            final BaseResponse response = ApiFactory.getBackendService(context).smsCodeSubmit(requestBody);

            if (response == null) throw new Exception("empty JSON");

            // analize runs before the return, so an exception it throws turns the result into null
            // and a toast.
            response.analize(context);
            return response;

        } catch (RetrofitError e) {
            e.printStackTrace();
            EventBus.post(new ServiceError(e));
            handleError(e);
        } catch (Exception e) {

            Handler handler = new Handler(Looper.getMainLooper());
            e.printStackTrace();
            handler.post(new SmsCodeErrorToast(this));
        }

        return null;

    }
}
