/*
 * Holds one auction's text fields, each starting as an empty string, together with its image: a
 * url to fetch, a state code and the loaded Bitmap. Every getter and setter pair reads or writes
 * its own field directly, with no checks, so a setter accepts null and the matching getter returns
 * it.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

/**
 * One auction listing. image_state is 9990 default image, 9991 loading, 9992 loaded into bmp.
 */
public class AuctionsInfo {

	private String title = "";
	private String typeName = "";
	private String orgName = "";
	private String address = "";
	private String area = "";
	private String flowState = "";
	private String columnArticleId = "";
	private String image_url = "";
	/**
	 * Starts at 9991, so a new listing counts as loading until setImage_state changes it; the
	 * setter stores any int, not only the three listed codes.
	 */
	private int image_state = 9991;
	/**
	 * Null until setBmp is called. State and bitmap are set by separate calls, so nothing here
	 * keeps image_state at 9992 and bmp non-null in step.
	 */
	private Bitmap bmp = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFlowState() {
		return flowState;
	}

	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}

	public String getColumnArticleId() {
		return columnArticleId;
	}

	public void setColumnArticleId(String columnArticleId) {
		this.columnArticleId = columnArticleId;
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
