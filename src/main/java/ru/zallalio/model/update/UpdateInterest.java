/*
 * Adds an interest_status value to the interest payload.
 */
package ru.zallalio.model.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.model.sync.SyncInterest;

public class UpdateInterest extends SyncInterest {

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Primitive int, unlike the boxed statuses elsewhere, so an unset status is still sent as 0.
	 */
	@Expose
	@SerializedName("interest_status")
	public int status;

}
