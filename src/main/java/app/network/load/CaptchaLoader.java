/*
 * Submits a captcha code on the worker thread, with a CaptchaBody built from the context, phone
 * and code. The response goes through analize and is returned for delivery. Retrofit failures are
 * published as ServiceError and handed to handleError. Any other exception posts
 * CaptchaErrorToast, and the method yields null.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.CaptchaBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Submits the captcha code entered for the phone and delivers the processed response.
 */
public class CaptchaLoader extends BaseLoader{

    public String phone;
    public Context context;
    public String captchaCode;

    public final ApiService api;

    public CaptchaLoader(Context context, String phone, String captchaCode) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.phone = phone;
        this.context = context;
        this.captchaCode = captchaCode;
    }

    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result = ApiFactory.getBackendService(context).captchaSubmit(new CaptchaBody(context,phone,captchaCode));
            // There is no explicit null check here: a null response throws NullPointerException on
            // this call and ends in the generic catch with the toast.
            result.analize(context);
            return result;

        } catch (RetrofitError retrofitError) {

            retrofitError.printStackTrace();
            EventBus.post(new ServiceError(retrofitError));
            handleError( retrofitError);

        } catch (Exception e){

            Handler h = new Handler(Looper.getMainLooper());
            e.printStackTrace();

            h.post(new CaptchaErrorToast(this));

        }
        return null;
    }
}
