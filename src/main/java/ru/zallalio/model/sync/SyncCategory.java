/*
 * Payload carrying a single category id, serialized as id_category next to the inherited query.
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncCategory extends SyncBase {

	public void setId(long id) {
		this.id = id;
	}

	@Expose
	@SerializedName("id_category")
	public long id;

}
