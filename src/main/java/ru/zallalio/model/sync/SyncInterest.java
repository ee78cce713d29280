/*
 * Payload carrying an interest id; its constructor only calls the base one, so query still starts
 * as "syn".
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncInterest extends SyncBase {

	public void setId(long id) {
		this.id = id;
	}

	@Expose
	@SerializedName("id_interest")
	public long id;

	public SyncInterest() {
		super();

	}


}
