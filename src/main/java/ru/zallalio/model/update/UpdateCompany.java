/*
 * Adds a subscription time and a status to the company payload, both boxed so unset values stay
 * null rather than 0.
 */
package ru.zallalio.model.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.model.sync.SyncCompany;

public class UpdateCompany extends SyncCompany {

	public void setDatetimeSubscription(Long datetimeSubscription) {
		this.datetimeSubscription = datetimeSubscription;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Expose
	@SerializedName("company_datetime_subscription")
	public Long datetimeSubscription;

	@Expose
	@SerializedName("company_status")
	public Integer status;

}
