/*
 * Requests markers with a MapsBody of adId and gpsPoolId on the worker thread and returns the
 * MapsResponse. Errors follow the shared pattern: Retrofit errors are published and passed to
 * handleError, anything else posts MapsErrorToast, and null is returned.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.MapsBody;
import ru.zallalio.api.response.MapsResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Loads the map markers for adId and gpsPoolId, then processes and sorts them before delivery.
 */
public class MapsLoader extends BaseLoader{

    public long adId;
    public Context context;
    public long gpsPoolId;

    public final ApiService api;

    public MapsLoader(Context context, long adId, long gpsPoolId) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.adId = adId;
        this.context = context;
        this.gpsPoolId = gpsPoolId;
    }


    @Override
    public Object loadInBackground() {
        try {

            MapsResponse result = ApiFactory.getBackendService(context).getMarkers(new MapsBody(adId,gpsPoolId));
            // A null response becomes an exception, so it is reported with the toast instead of
            // failing at analize.
            if (result == null) throw new Exception("empty JSON");
            result.analize(context);
            // Sorting runs after analize and still on the worker thread, so the response is
            // already sorted when it is delivered.
            result.sort();
            return result;

        } catch (RetrofitError retrofitError) {

            retrofitError.printStackTrace();
            EventBus.post(new ServiceError(retrofitError));
            handleError( retrofitError);

        } catch (Exception e){

            Handler h = new Handler(Looper.getMainLooper());
            e.printStackTrace();

            h.post(new MapsErrorToast(this));

        }
        return null;
    }
}
