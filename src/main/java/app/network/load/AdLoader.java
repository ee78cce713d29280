/*
 * Sends one ad request with an AdBody built from adParam and adIndex, on the loader's worker
 * thread. A non-null response is processed by analize and returned. A Retrofit failure is
 * published to the EventBus as a ServiceError and passed to BaseLoader.handleError. Any other
 * exception, including a null response, posts AdLoaderErrorToast to the main looper.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.AdBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Fetches one ad for adParam and adIndex. The response is returned and delivered on the main
 * thread; a failure returns null.
 */
public class AdLoader extends BaseLoader{

    public String adParam;
    public int adIndex;
    public Context context;

    public final ApiService api;

    public AdLoader(Context context, String adParam, int adIndex) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.context = context;
        this.adParam = adParam;
        this.adIndex = adIndex;
    }


    @Override
    public Object loadInBackground() {
        try {

                BaseResponse result = ApiFactory.getBackendService(context).neadAd(new AdBody(adParam, adIndex));
                // A null body is turned into an exception so it reaches the generic catch and
                // shows the toast, instead of failing inside analize.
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

            h.post(new AdLoaderErrorToast(this));

        }
        return null;
    }
}
