/*
 * Payload pairing a GPS pool id with a GPS id; the primitive pool id is always written, while a
 * null idGps is dropped by default.
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncGpsPool extends SyncBase {

	public void setId(long id) {
		this.id = id;
	}

	public void setIdGps(Long idGps) {
		this.idGps = idGps;
	}

	@Expose
	@SerializedName("id_gps_pool")
	public long id;

	@Expose
	@SerializedName("id_gps")
	public Long idGps;

}
