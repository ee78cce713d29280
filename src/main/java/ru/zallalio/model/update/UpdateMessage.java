/*
 * Adds a received time and a status to the service message payload; both are boxed, so unset
 * values stay null instead of 0.
 */
package ru.zallalio.model.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.model.sync.SyncMessage;

public class UpdateMessage extends SyncMessage {

	public void setDatetimeGet(Long datetimeGet) {
		this.datetimeGet = datetimeGet;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Expose
	@SerializedName("service_message_datetime_get")
	public Long datetimeGet;

	@Expose
	@SerializedName("service_message_status")
	public Integer status;

}
