/*
 * Runs the search request on the worker thread with a SearchAdBody of queryText, formName, offset
 * and categoryId, in that order. It returns the response once analize has processed it. A Retrofit
 * failure is published as ServiceError and handled by handleError. A null response or any other
 * exception posts SearchAdErrorToast. Both failure paths return null.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.SearchAdBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Loads one page of search results for the query text under formName, restricted by categoryId.
 */
public class SearchAdLoader extends BaseLoader{

    public final ApiService api;

    public String queryText;
    public String formName;
    public long categoryId;
    public int offset;
    public Context context;


    /**
     * The constructor takes offset before categoryId, while the fields list them the other way
     * round, so callers must pass them in parameter order.
     */
    public SearchAdLoader(Context context, String queryText, String formName, int offset, long categoryId) {
        super(context);

        this.api = ApiFactory.getBackendService(context);

        this.context = context;
        this.queryText = queryText;
        this.formName = formName;
        this.offset = offset;
        this.categoryId = categoryId;
    }


    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result = ApiFactory.getBackendService(context).searchAd(new SearchAdBody(queryText, formName, offset, categoryId));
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

            h.post(new SearchAdErrorToast(this));

        }
        return null;
    }
}
