/*
 * Stores server addresses in the ActiveAndroid table "server_url", keyed by the server-side
 * id_server, and runs them through the same sync cycle as the settings row. getNeedToSyncList
 * collects the rows with status 0, and syncNow applies the server's reply to each entry through
 * update, deleteAll or syn. A non-empty new address triggers ApiFactory.onNewServerDetect.
 */
package ru.zallalio.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.zallalio.api.ApiFactory;

@Table(name = "server_url")
public class ServerUrl extends Model {

	@Column(name = "id_server")
	@SerializedName("id_server")
	@Expose
	public long id;
	
	@Column(name = "server_url")
	@SerializedName("server_url")
	@Expose
	public String serverUrl;

    @Column(name = "url_synchronization_status")
    @SerializedName("url_synchronization_status")
    public int synchronizationStatus;

    @Column(name = "query")
    @SerializedName("query")
    @Expose
    public String mQuery = "syn";

	public String getServerUrl() {
		return serverUrl;
	}

    public static List<ServerUrl> getNeedToSyncList() {
        List<ServerUrl> servModelList = new Select().from(ServerUrl.class).where("url_synchronization_status = 0").execute();

        // Rows whose query is "syn" are returned with query "update" set only in memory, without
        // saving; every other pending row is marked handled and saved before it is returned.
        for (ServerUrl servModel: servModelList)
            if (android.text.TextUtils.equals(servModel.mQuery, "syn"))
                servModel.mQuery = "update";
            else {
                servModel.synchronizationStatus = 1;
                servModel.save();
            }

        return servModelList;
    }

    public static void deleteAll() {
        new Delete().from(ServerUrl.class).execute();
    }

    public static boolean syncNow(List<ServerUrl> list) {

        boolean urlChanged = false;

        // Each entry's query is read once before any handler runs, so at most one branch fires per
        // entry; a "TRUNCATE" entry deletes all rows, including any saved by earlier entries in
        // the same list.
        for (ServerUrl model : list) {
            String queryFromServer = model.mQuery;

            if (TextUtils.equals(queryFromServer, "update")) {
				urlChanged = true;
                update(model);
            }

            if (TextUtils.equals(queryFromServer, "TRUNCATE"))
                deleteAll();

            if (TextUtils.equals(queryFromServer, "syn"))
                syn(model);

        }

        return urlChanged;
    }

    public static void syn(ServerUrl model) {
        ServerUrl url = new Select().from(ServerUrl.class).where("id_server = ?", model.id).executeSingle();

        if (url != null)
            model = url;

        model.synchronizationStatus = 1;
        model.save();
    }

    public static void update(ServerUrl model) {

        ServerUrl url = new Select().from(ServerUrl.class).where("id_server = ?", model.id).executeSingle();

        if (url != null) {

            if (!TextUtils.isEmpty(model.serverUrl)) {
				url.serverUrl = model.serverUrl;
				
                ApiFactory.onNewServerDetect();
            }
            model = url;
        }

		
        // Saved with query "update" and status 0, so the next getNeedToSyncList returns the row
        // and marks it handled; when no row has a matching id, the reply itself is inserted.
        model.mQuery = "update";
        model.synchronizationStatus = 0;
        model.save();
	}
}
