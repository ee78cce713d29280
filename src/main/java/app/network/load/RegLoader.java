/*
 * Background loader for registration. It builds a RegBody from the phone, form key, promo code,
 * state and city IDs, birthday and sex, submits it through the backend service, runs analize on
 * the response and returns it. On failure the result is null: network errors go to EventBus and
 * handleError, and other exceptions lead to a main-thread toast via RegErrorToast.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.enter.RegBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

/**
 * Submits a registration request through the
 * {@link ApiService}.
 */
public class RegLoader extends BaseLoader {

    public final ApiService apiService;

    public String phone;
    public String formKey;
    public String promo;
    public long stateId;
    public Context context;
    public long cityId;
    public String birthday;
    public int sex;

    public RegLoader(Context context, String phone, String formKey, String promo, long stateId, long cityId, String birthday, int sex) {
        super(context);
        apiService = ApiFactory.getBackendService(context);

        this.phone = phone;
        this.context = context;
        this.formKey = formKey;
        this.promo = promo;
        this.stateId = stateId;
        this.cityId = cityId;
        this.birthday = birthday;
        this.sex = sex;
    }

    @Override
    public Object loadInBackground() {

        try {

            final RegBody requestBody = new RegBody(context, phone, formKey, promo, stateId, cityId, birthday, sex);
            final BaseResponse response = ApiFactory.getBackendService(context).reg(requestBody);

            if (response == null) throw new Exception("empty JSON");

            response.analize(context);
            return response;
        } catch (RetrofitError e) {
            e.printStackTrace();
            EventBus.post(new ServiceError(e));
            handleError(e);
        } catch (Exception e) {
            // Toasts need a Looper thread and loadInBackground runs on a worker, hence the handler
            // bound to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            e.printStackTrace();
            handler.post(new RegErrorToast(this));
        }

        // Reached only on failure.
        return null;

    }
}
