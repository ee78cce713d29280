/*
 * Requests the form named by formType on the loader's worker thread and returns the response after
 * analize has processed it. Retrofit failures are published to the EventBus and handed to
 * handleError. A null response or any other exception posts FormErrorToast to the main looper.
 * Both failure paths return null, which BaseLoader records as delivered, so the form is not
 * fetched again on restart.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.FormBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

public class FormLoader extends BaseLoader{

    public String formType;
    public Context context;

    public final ApiService api;

    public FormLoader(Context context, String formType) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.formType = formType;
        this.context = context;
    }


    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result = ApiFactory.getBackendService(context).form(new FormBody(formType));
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

            h.post(new FormErrorToast(this));

        }
        return null;
    }
}
