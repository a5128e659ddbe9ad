/*
 * Holds one dialog choice's title and selection.
 */
package com.brivefen.dgmobile.data;

/**
 * One choice of a single-choice dialog.
 */
public class SingleSelectAlertInfo {

	private String title = "";
	/**
	 * Starts false; selecting one choice here does not clear the others.
	 */
	private boolean isselect = false;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}
}
