/*
 * Calls allCompany on the worker thread with a CompanyBody that holds a fixed form name and the
 * caller's offset. A non-null response is processed by analize and returned. A Retrofit failure is
 * published as ServiceError and handled by handleError. Any other failure posts CompanyErrorToast,
 * and both failure paths return null.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.CompanyBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Requests company data with a fixed form name and offset, and delivers the processed response.
 */
public class CompanyLoader extends BaseLoader{

    public int offset;
    public Context context;

    public final ApiService api;

    public CompanyLoader(Context context, int offset) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.offset = offset;
        this.context = context;

    }


    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result = ApiFactory.getBackendService(context).allCompany(new CompanyBody("company_all_form", offset));
            // A null body is raised as an exception so it takes the toast path instead of failing
            // inside analize.
            if (result == null) throw new Exception("empty JSON");
            result.analize(context);
            return result;

        } catch (RetrofitError retrofitError) {

            retrofitError.printStackTrace();
            EventBus.post(new ServiceError(retrofitError));
            handleError( retrofitError);

        } catch (Exception e){

            Handler h = new Handler(Looper.getMainLooper());
            e.printStackTrace();

            h.post(new CompanyErrorToast(this));

        }
        return null;
    }
}
