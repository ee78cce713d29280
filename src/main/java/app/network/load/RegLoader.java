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
    public String email;
    public String password;
    public long birthDate;
    public Context context;
    public long registrationTime;
    public String name;
    public int gender;

    /**
     * Values are stored as given and passed unchanged to RegBody when the load runs.
     */
    public RegLoader(Context context, String phone, String email, String password, long birthDate, long registrationTime, String name, int gender) {
        super(context);
        apiService = ApiFactory.getBackendService(context);

        this.phone = phone;
        this.context = context;
        this.email = email;
        this.password = password;
        this.birthDate = birthDate;
        this.registrationTime = registrationTime;
        this.name = name;
        this.gender = gender;
    }

    @Override
    public Object loadInBackground() {
        // Captured so the error toast can read this loader's context.
        RegLoader currentLoader = this;

        try {

            final RegBody requestBody = new RegBody(context, phone, email, password, birthDate, registrationTime, name, gender);
            final BaseResponse response = ApiFactory.getBackendService(context).reg(requestBody);

            // A null response is treated as a generic failure, so it shows a toast rather than a
            // ServiceError.
            if (response == null) throw new Exception("empty JSON");

            response.analize(context);
            return response;
        } catch (RetrofitError e) {
            // This catch must stay before the Exception catch. Otherwise it is unreachable and the
            // file does not compile.
            e.printStackTrace();
            EventBus.post(new ServiceError(e));
            handleError(e);
        } catch (Exception e) {
            // Toasts must run on the main thread, and this method runs on a worker thread.
            Handler handler = new Handler(Looper.getMainLooper());
            e.printStackTrace();
            handler.post(new RegErrorToast(currentLoader));
        }

        // Reached only on failure.
        return null;

    }
}
