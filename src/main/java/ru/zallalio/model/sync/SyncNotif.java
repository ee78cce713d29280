/*
 * Payload carrying a notification name, serialized as notification_name, with no id field unlike
 * its sibling payloads.
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncNotif extends SyncBase {

	public void setName(String name) {
		this.name = name;
	}

	@Expose
	@SerializedName("notification_name")
	public String name;

}
