/*
 * Root of every sync and update payload here: each subclass inherits the query field, which starts
 * as "syn" unless setQuery changes it.
 */
package ru.zallalio.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncBase {

	public String getQuery() {
		return mQuery;
	}

	public void setQuery(String mQuery) {
		this.mQuery = mQuery;
	}

	@Expose
	@SerializedName("query")
	public String mQuery;

	public SyncBase() {
		mQuery="syn";
	}

}
