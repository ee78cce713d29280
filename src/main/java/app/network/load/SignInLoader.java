/*
 * Performs the sign-in request on the worker thread, with a SignInBody built from the context,
 * phone and formKey. It returns the response after analize has processed it. Retrofit errors are
 * posted to the EventBus and routed through handleError, so an HTTP error away from the main
 * server switches server and reloads. A null response or any other exception posts
 * SignInErrorToast. Both failure paths return null.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.SignInBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Sends the phone and form key, then returns the processed response.
 */
public class SignInLoader extends BaseLoader{

    public String phone;
    public Context context;
    public String formKey;

    public final ApiService api;

    public SignInLoader(Context context, String phone, String formKey) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.phone = phone;
        this.context = context;
        this.formKey = formKey;
    }

    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result = ApiFactory.getBackendService(context).signIn(new SignInBody(context,phone,formKey));
            if (result == null) throw new Exception("empty JSON");
            result.analize(context);
            return result;

        } catch (RetrofitError retrofitError) {

            retrofitError.printStackTrace();
            EventBus.post(new ServiceError(retrofitError));
            handleError(retrofitError);

        } catch (Exception e){

            Handler h = new Handler(Looper.getMainLooper());
            e.printStackTrace();

            h.post(new SignInErrorToast(this));

        }
        return null;
    }
}
