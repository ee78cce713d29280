/*
 * Background loader that requests one form by name through the ApiService built in the
 * constructor, runs analize on the response and hands it to deliverResult itself. loadInBackground
 * returns null on every path. A null body or any other exception leads to a main-thread toast.
 */
package app.network.load;

import android.content.AsyncTaskLoader;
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

/**
 * Loads form formName. This class extends AsyncTaskLoader directly and calls no handleError, so a
 * RetrofitError is only logged and posted as a ServiceError.
 */
public class UncachedFormLoader extends AsyncTaskLoader {

    public final ApiService apiService;

    public String formName;
    public Context context;

    public UncachedFormLoader(Context context,String formName) {
        super(context);
        apiService = ApiFactory.getBackendService(context);

        this.formName = formName;
        this.context = context;
    }

    @Override
    public Object loadInBackground() {

        try {
            final FormBody requestBody = new FormBody(formName);
            // Unlike the other loaders, this call goes through the apiService field rather than a
            // fresh ApiFactory lookup.
            final BaseResponse response = apiService.form(requestBody);

            if (response == null) throw new Exception("empty JSON");

            response.analize(context);
            // The response reaches listeners only through this call; the null returned below is
            // the load result even on success.
            deliverResult(response);

        } catch (RetrofitError e) {
            e.printStackTrace();
            EventBus.post(new ServiceError(e));
        } catch (Exception e) {

            Handler handler = new Handler(Looper.getMainLooper());
            e.printStackTrace();
            handler.post(new UncachedFormErrorToast(this));
        }

        return null;
    }
}
