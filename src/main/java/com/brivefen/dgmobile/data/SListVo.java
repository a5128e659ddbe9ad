/*
 * Holds one report entry's title, fid and time as text.
 */
package com.brivefen.dgmobile.data;

/**
 * One report entry: title, fid and time.
 */
public class SListVo {

	private String title = "";
	private String fid = "";
	/**
	 * Starts empty and is kept as text, with no parsing.
	 */
	private String time = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getTime() {
		return time;
	}
}
