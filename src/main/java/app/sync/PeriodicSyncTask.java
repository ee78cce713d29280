package app.sync;

import app.server.ServerUrls;
import app.util.AppState;

import retrofit.RetrofitError;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.model.Parameters;
import ru.zallalio.service.SyncService;

/**
 * One tick does one of two things: a full sync inside the daily window, or otherwise a server sync
 * request when logged in.
 */
public class PeriodicSyncTask implements Runnable {

  public final SyncService service;

  public PeriodicSyncTask(SyncService service) {
    this.service = service;
  }

  public void run() {
    try {
      Parameters parameters = Parameters.getFromDB();
      // Unix seconds. The 600 and 86400 below are also seconds.
      long ts = System.currentTimeMillis() / 1000;
      long diff = ts - parameters.getSynchronizationTime();
      long nextDiff = ts - parameters.getSynchronizationNextTime();
      long period = parameters.getSynchronizationPeriod();
      // Example: period 300 and nextDiff 172900 give 172900 % 86400 = 100, which is inside the
      // window. A negative nextDiff (anchor still ahead) is brought into 0..86399 first, so
      // -86300 gives 100 as well.
      if (diff > 600L && (nextDiff % 86400L + 86400L) % 86400L < period) {
        // с последней синхронизации прошло больше 10 минут и попали в суточное окно — сбросим счётчики и запустим синхронизацию
        AppState.setLsgop(0);
        AppState.setLsyop(0);
        AppState.setLsfp(0);
        SyncService.trySync(service);
      } else if (AppState.isLoggedIn() && SyncService.trySyncWithApp(service)) {
        // отправим запрос синхронизации на сервер в отдельном потоке
        Thread syncThread = new Thread(new Runnable() {
          public void run() {
            try {
              BaseResponse response = ApiFactory.getBackendService(service.getApplicationContext())
                  .syn(new SyncBody("synchronization_form"));
              if (response != null) {
                response.analize(service.getApplicationContext());
              }
            } catch (Exception e) {
              e.printStackTrace();

              // Only HTTP-kind failures switch the server. Network and conversion errors are just
              // logged.
              if (e instanceof RetrofitError && ((RetrofitError)e).getKind() == RetrofitError.Kind.HTTP) {
                ServerUrls.switchServer();
              }
            }
          }
        });
        syncThread.start();
      }
    } catch (Exception e) {
      // Any failure, including reading parameters, ends this tick with only a log entry.
      e.printStackTrace();
    }
  }

}
