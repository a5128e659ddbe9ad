/*
 * Carries one vote: its fid, title, start and end times, planned and actual vote counts, and its
 * picture address, load state and bitmap.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

/**
 * One vote. image_state is 9990 default image, 9991 loading, 9992 loaded into bmp.
 */
public class VoteListInfo {

	private String fid = "";
	private String title = "";
	private String startTime = "";
	private String endTime = "";
	/**
	 * voteNumber and actualVoteNumber are set separately. Nothing here keeps the actual count
	 * within the planned one.
	 */
	private int voteNumber = 0;
	private int actualVoteNumber = 0;
	private String image_url = "";
	/**
	 * Starts at 9991, so a new vote begins in the loading state. setImage_state neither loads nor
	 * clears bmp.
	 */
	private int image_state = 9991;
	/**
	 * Null until setBmp is called. Only callers keep state 9992 and a non-null bmp in step.
	 */
	private Bitmap bmp = null;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getVoteNumber() {
		return voteNumber;
	}

	public void setVoteNumber(int voteNumber) {
		this.voteNumber = voteNumber;
	}

	public int getActualVoteNumber() {
		return actualVoteNumber;
	}

	public void setActualVoteNumber(int actualVoteNumber) {
		this.actualVoteNumber = actualVoteNumber;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getImage_state() {
		return image_state;
	}

	public void setImage_state(int image_state) {
		this.image_state = image_state;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
}
