/*
 * Sends one backend request carrying a BaseBody built from "synchronization_day" and lets a
 * non-null response apply itself through analize with the application context. When the request
 * fails with an HTTP-kind RetrofitError while the base URL differs from the main URL, it calls
 * switchServer.
 */
package app.sync;

import app.server.ServerUrls;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.BaseBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.service.SyncService;

public class DaySyncTask implements Runnable {

  public final SyncService service;

  public DaySyncTask(SyncService service) {
    this.service = service;
  }

  public void run() {
    try {
      BaseResponse response = ApiFactory.getBackendService(service.getApplicationContext())
          .getEmpty(new BaseBody("synchronization_day"));
      // A null response is skipped, so analize is never reached in that case.
      if (response != null) {
        response.analize(service.getApplicationContext());
      }
    } catch (RetrofitError e) {
      e.printStackTrace();

      // Only HTTP-kind errors switch servers, and only when the base URL is not already the main
      // URL; network and conversion failures are just logged.
      if (e.getKind() == RetrofitError.Kind.HTTP && !ServerUrls.getBaseUrl().equals(ServerUrls.mainUrl())) {
        ServerUrls.switchServer();
      }
    }
  }

}
