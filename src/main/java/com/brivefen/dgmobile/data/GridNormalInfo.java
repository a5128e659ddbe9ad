package com.brivefen.dgmobile.data;

/**
 * One icon with its label in a grid.
 */
public class GridNormalInfo {

	private String text = "";
	private int imageId = 0;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
}
