/*
 * Carries one announcement record as mutable fields behind plain getters and setters, which a
 * caller fills one field at a time and reads back later. Every String field starts as an empty
 * string, so a getter returns "" until its setter runs. Setters store their argument as given,
 * null included. The image fields image_url, image_state and bmp are independent, and nothing here
 * keeps them in step.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AnnouncementInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 9991 until setImage_state stores another value, so code that tests this field must
	 * compare against the same number.
	 */
	private int image_state = 9991;
	private String image_url = "";
	private String link_url = "";
	private String unit = "";
	private String jtrq = "";
	private String jtsj = "";
	private String tenderReference = "";
	private String columnArticleId = "";
	private String title = "";
	private String release_time = "";
	private String town = "";
	/**
	 * Stays null until setBmp is called, so readers must check it before drawing.
	 */
	private Bitmap bmp = null;

	public int getImage_state() {
		return image_state;
	}

	public void setImage_state(int image_state) {
		this.image_state = image_state;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getJtrq() {
		return jtrq;
	}

	public void setJtrq(String jtrq) {
		this.jtrq = jtrq;
	}

	public String getJtsj() {
		return jtsj;
	}

	public void setJtsj(String jtsj) {
		this.jtsj = jtsj;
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

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	public String getTenderReference() {
		return tenderReference;
	}

	public void setTenderReference(String tenderReference) {
		this.tenderReference = tenderReference;
	}
	
}
