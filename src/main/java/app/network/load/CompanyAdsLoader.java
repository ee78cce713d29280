/*
 * Loads a company's ads using one of two request bodies, chosen by fromAd, then processes the
 * response with analize and returns it. Retrofit errors go to the EventBus and to handleError.
 * Other exceptions, including a null response, post CompanyAdsErrorToast, and null is returned.
 */
package app.network.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.ApiService;
import ru.zallalio.api.body.CompanysAdBodyFromAd;
import ru.zallalio.api.body.CompanysAdBodyFromCompany;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.event.ServiceError;

import app.core.util.EventBus;

public class CompanyAdsLoader extends BaseLoader{

    public long companyId;
    public int companyOffset;
    /**
     * Chooses the request body: true sends only companyId and secret, false sends companyOffset as
     * well.
     */
    public boolean fromAd;
    public String secret;
    public Context context;

    public final ApiService api;

    public CompanyAdsLoader(Context context, long companyId, boolean fromAd, String secret, int companyOffset) {
        super(context);

        api = ApiFactory.getBackendService(context);

        this.context = context;
        this.companyId = companyId;
        this.fromAd = fromAd;
        this.secret = secret;
        this.companyOffset = companyOffset;
    }


    @Override
    public Object loadInBackground() {
        try {

            BaseResponse result;

            // Example: with fromAd true and companyOffset 20, the offset is ignored and
            // CompanysAdBodyFromAd(companyId, secret) is sent. With fromAd false, the same call
            // sends CompanysAdBodyFromCompany(companyId, secret, 20).
            if (fromAd){
                result = ApiFactory.getBackendService(context).companyAds(new CompanysAdBodyFromAd(companyId,secret));
            } else {
                result = ApiFactory.getBackendService(context).companyAds(new CompanysAdBodyFromCompany(companyId,secret,companyOffset));
            }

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

            h.post(new CompanyAdsErrorToast(this));

        }
        return null;
    }
}
