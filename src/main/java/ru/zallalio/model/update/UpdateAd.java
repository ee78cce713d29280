/*
 * Extends the ad sync payload with per-ad state, so one object reports bookmark, jump and show
 * statuses plus get and show times under ad_-prefixed keys. Getters exist only for the three
 * statuses.
 */
package ru.zallalio.model.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.zallalio.model.sync.SyncAd;

public class UpdateAd extends SyncAd {

	public Integer getBookmarkStatus() {
		return bookmarkStatus;
	}

	public Integer getJumpStatus() {
		return jumpStatus;
	}

	public Integer getShowStatus() {
		return showStatus;
	}

	public void setBookmarkStatus(Integer bookmarkStatus) {
		this.bookmarkStatus = bookmarkStatus;
	}

	public void setDatetimeGet(Long datetimeGet) {
		this.datetimeGet = datetimeGet;
	}

	public void setDatetimeShow(Long datetimeShow) {
		this.datetimeShow = datetimeShow;
	}

	public void setJumpStatus(Integer jumpStatus) {
		this.jumpStatus = jumpStatus;
	}

	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}

	/**
	 * All five extras are boxed, so any left unset stay null and Gson's default settings omit them
	 * from the payload.
	 */
	@Expose
	@SerializedName("ad_bookmark_status")
	public Integer bookmarkStatus;

	/**
	 * Times are Long values whose unit is not fixed by this class; the caller supplies it.
	 */
	@Expose
	@SerializedName("ad_datetime_get")
	public Long datetimeGet;

	@Expose
	@SerializedName("ad_datetime_show")
	public Long datetimeShow;

	@Expose
	@SerializedName("ad_jump_status")
	public Integer jumpStatus;

	@Expose
	@SerializedName("ad_show_status")
	public Integer showStatus;

}
