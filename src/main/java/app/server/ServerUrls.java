package app.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.util.List;

import app.util.AppState;

import ru.zallalio.api.ApiFactory;
import ru.zallalio.model.ServerUrl;

/**
 * The API address in use: index 0 is the main address, 1..n the rows of the server_url table. The
 * main address is the "app_state" setting "server_url", by default the one the code names.
 */
public final class ServerUrls {

    public static final String MAIN_URL = "https://androidsapi.shop.example/api/android/";

    public static volatile int serverIndex = 0;

    private ServerUrls() {
    }

    public static String mainUrl() {
        return AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE)
                .getString("server_url", MAIN_URL);
    }

    private static List<ServerUrl> backups() {
        return new Select().from(ServerUrl.class).orderBy("id_server ASC").execute();
    }

    public static String getBaseUrl() {
        int index = serverIndex;
        if (index > 0) {
            List<ServerUrl> rows = backups();
            if (index <= rows.size() && !TextUtils.isEmpty(rows.get(index - 1).getServerUrl())) {
                return rows.get(index - 1).getServerUrl();
            }
        }
        return mainUrl();
    }

    /** Moves to the next address (after the last row, back to the main one) for the next request. */
    public static void switchServer() {
        serverIndex = (serverIndex + 1) % (backups().size() + 1);
        ApiFactory.onNewServerDetect();
    }

    /** A web page the code names, moved onto the configured server when the setting is set. */
    public static String page(String url) {
        String server = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE)
                .getString("server_url", null);
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url)) return url;
        Uri base = Uri.parse(server);
        Uri page = Uri.parse(url);
        return page.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority())
                .build().toString();
    }
}
