package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.SearchCompanyBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Searches companies through the
 * {@link ApiService}.
 */
public class SearchCompanyLoader extends BaseLoader {

    public final ApiService apiService;

    public Context context;
    public String query;
    public String formName;
    public int offset;

    /**
     * The two strings are the query and the form name, in that order. Swapping them still
     * compiles.
     */
    public SearchCompanyLoader(Context context, String query, String formName, int offset) {
        super(context);
        apiService = ApiFactory.getBackendService(context);

        this.context = context;
        this.query = query;
        this.formName = formName;
        this.offset = offset;
    }

    @Override
    public Object loadInBackground() {

        try {

            // offset is forwarded unchecked, so any range rules are left to the server.
            final SearchCompanyBody requestBody = new SearchCompanyBody(query,formName,offset);
            final BaseResponse response = ApiFactory.getBackendService(context).searchCompany(requestBody);

            // A null response is treated like any non-network exception and ends in a toast.
            if (response == null) throw new Exception("empty JSON");

            response.analize(context);
            return response;
        } catch (RetrofitError e) {
            e.printStackTrace();
            EventBus.post(new ServiceError(e));
            handleError(e);
        } catch (Exception e) {
            // The Handler uses the main looper because the toast cannot be shown from this worker
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            e.printStackTrace();
            handler.post(new SearchCompanyErrorToast(this));
        }

        return null;

    }
}
