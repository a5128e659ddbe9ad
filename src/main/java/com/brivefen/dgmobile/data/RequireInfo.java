/*
 * Carries one supply or demand notice: its ids, title, type, address, area, unit, release time and
 * image address, through getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One supply or demand notice.
 */
public class RequireInfo {

	/**
	 * require_id and columnArticleId are separate fields; setting one leaves the other unchanged.
	 * Every field starts as an empty string.
	 */
	private String require_id = "";
	private String columnArticleId = "";
	private String title = "";
	private String type = "";
	private String address = "";
	private String area = "";
	private String unit = "";
	/**
	 * The release time is stored as text exactly as given, with no parsing.
	 */
	private String release_time = "";
	/**
	 * Stays empty until setImage_url is called.
	 */
	private String image_url = "";

	public String getRequire_id() {
		return require_id;
	}

	public void setRequire_id(String require_id) {
		this.require_id = require_id;
	}

	public String getColumnArticleId() {
		return columnArticleId;
	}

	public void setColumnArticleId(String columnArticleId) {
		this.columnArticleId = columnArticleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
