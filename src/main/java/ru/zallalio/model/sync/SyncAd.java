/*
 * Gson payload naming an ad by id, secret key and type, sent alongside the inherited query value.
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncAd extends SyncBase {

	public void setId(long id) {
		this.id = id;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Primitive long, so an unset id is still written as 0; a type left null is dropped under
	 * Gson's default null handling.
	 */
	@Expose
	@SerializedName("ad_id")
	public long id;

	@Expose
	@SerializedName("ad_secret_key")
	public String secretKey;

	@Expose
	@SerializedName("ad_type")
	public Integer type;

}
