/*
 * Performs the start-up request. It initialises TransCity, TransState and Notification from the
 * context, then sends an InitBody and processes the response with analize. It extends
 * AsyncTaskLoader directly, so it keeps no cached result. On an HTTP error away from the main
 * server it switches server and reloads, without a toast. Other Retrofit errors are only logged
 * and published. Non-Retrofit exceptions post InitErrorToast.
 */
package app.network.load;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.InitBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;
import ru.zallalio.model.Notification;
import ru.zallalio.model.TransCity;
import ru.zallalio.model.TransState;

import app.server.ServerUrls;
import app.core.util.EventBus;

public class InitLoader extends AsyncTaskLoader {

    public Context context;

    public final ApiService api;

    public InitLoader(Context context) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.context = context;

    }

    /**
     * Forces a new load every time loading starts, even if a result was already delivered.
     */
    @Override
    public void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        try {


                // These run before the request, so an exception from any of them skips the network
                // call and shows the toast.
                TransCity.init(context);
                TransState.init(context);
                Notification.init(context);

                BaseResponse result = ApiFactory.getBackendService(context).getEmpty(new InitBody());
                if (result == null) throw new Exception("empty JSON");
                result.analize(context);
                return result;


        } catch (RetrofitError retrofitError) {

            retrofitError.printStackTrace();
            EventBus.post(new ServiceError(retrofitError));

            if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
                if (ServerUrls.getBaseUrl().equals(ServerUrls.mainUrl())) {
                    // already on the main server: nothing left to retry
                } else {
                    ServerUrls.switchServer();
                    forceLoad();
                }
            }

            if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {

            }


        } catch (Exception e){

            Handler h = new Handler(Looper.getMainLooper());
            e.printStackTrace();

            h.post(new InitErrorToast(this));

        }
        return null;
    }
}
