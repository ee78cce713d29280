/*
 * Payload naming a company by id and secret key; UpdateCompany extends it with a subscription time
 * and a status.
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncCompany extends SyncBase {

	public void setId(long id) {
		this.id = id;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	@Expose
	@SerializedName("company_id")
	public long id;

	@Expose
	@SerializedName("company_secret_key")
	public String secretKey;



}
