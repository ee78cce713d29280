/*
 * Base for the app's loaders: it caches the last delivered value, redelivers it when loading
 * restarts, and turns Retrofit failures into main-thread toasts or a server switch. Subclasses
 * call handleError from loadInBackground. deliverResult fills the cache before passing the value
 * on, and onStartLoading reads that cache to choose between redelivery and a fresh load.
 */
package app.network.load;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.response.BaseResponse;

import app.server.ServerUrls;

public abstract class BaseLoader <T> extends AsyncTaskLoader<T> {

    public T result;
    /**
     * Set by any delivery, even of null, so a load that failed and delivered null is not started
     * again by onStartLoading.
     */
    public boolean delivered = false;

    public BaseLoader(Context context) {
        super(context);
    }

    /**
     * Called from the worker thread, so each toast goes through a main-looper Handler; UNEXPECTED
     * errors produce no toast.
     */
    public void handleError(RetrofitError error) {

        Handler handler = new Handler(Looper.getMainLooper());

        switch (error.getKind()){
            case NETWORK:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "Нет подключения к сети", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case CONVERSION:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "Ошибка сервера", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case HTTP:
                // on the main server report the failure, otherwise switch servers and retry
                if (ServerUrls.getBaseUrl().equals(ServerUrls.mainUrl())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Ошибка соединения с сервером", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Moves ServerUrls to another server, then starts the same request again
                    // against it.
                    ServerUrls.switchServer();
                    forceLoad();
                }
                break;
            case UNEXPECTED:
                break;
        }
    }

    @Override
    public void deliverResult(T data) {
        result = data;
        delivered = true;

        // a server response resets the server selection
        if (data instanceof BaseResponse && ServerUrls.serverIndex != 0) { ServerUrls.serverIndex = 0; ApiFactory.onNewServerDetect(); }

        super.deliverResult(data);
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();

        // Example: after a successful load, result holds the response and is delivered again.
        // After a failed load, result is null but delivered is true, so neither branch runs.
        if (result != null) deliverResult(result);
        else if (!delivered) forceLoad();
    }

}
