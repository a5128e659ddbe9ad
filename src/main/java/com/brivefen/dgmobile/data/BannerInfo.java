/*
 * Holds one home-page banner: its link, picture address, two titles, loaded picture and load
 * state, plus type, id and position. All access is through plain getters and setters with no
 * checks.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

/**
 * One banner or advert picture of the home page, also kept in the local banner table.
 */
public class BannerInfo {

	private String url = "";
	private String imageurl = "";
	private String title = "";
	private String title2 = "";
	/**
	 * Null until setImg is called; until then only imageurl says where the picture comes from.
	 */
	private Bitmap img = null;
	/**
	 * Starts at 9991, the same starting value VoteListInfo gives its image_state.
	 */
	private int image_state = 9991;
	private String type = "";
	private String banner_id = "";
	/**
	 * Stays -1 until setIndex is called, a value no zero-based position can have.
	 */
	private int index = -1;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public int getImage_state() {
		return image_state;
	}

	public void setImage_state(int image_state) {
		this.image_state = image_state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBanner_id() {
		return banner_id;
	}

	public void setBanner_id(String banner_id) {
		this.banner_id = banner_id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
