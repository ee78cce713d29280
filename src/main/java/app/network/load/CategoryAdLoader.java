/*
 * Loads the ads of one category from offset onward by sending a CategoryAdBody of categoryId and
 * offset, off the main thread. A non-null response is processed by analize and returned. A
 * Retrofit error is published and routed through handleError. Anything else, including a null
 * response, posts CategoryAdErrorToast. Every failure path returns null, which BaseLoader still
 * delivers and marks as delivered, so a restart does not retry.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.CategoryAdBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

public class CategoryAdLoader extends BaseLoader{

    public long categoryId;
    public int offset;
    public Context context;

    public final ApiService api;

    public CategoryAdLoader(Context context, long categoryId, int offset) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.context = context;
        this.categoryId = categoryId;
        this.offset = offset;
    }


    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result = ApiFactory.getBackendService(context).categoryAd(new CategoryAdBody(categoryId, offset));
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

            h.post(new CategoryAdErrorToast(this));

        }
        return null;
    }
}
