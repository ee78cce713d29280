/*
 * Payload carrying a service message id; the empty constructor still runs the base one, leaving
 * query as "syn".
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncMessage extends SyncBase {

	public void setId(long id) {
		this.id = id;
	}

	@Expose
	@SerializedName("service_message_id")
	public long id;

	public SyncMessage() {
	}


}
