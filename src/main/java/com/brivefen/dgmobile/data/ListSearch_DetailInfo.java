/*
 * Holds one filter choice's id, name and selection through plain getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One choice of a search filter group.
 */
public class ListSearch_DetailInfo {

	private String id = "";
	private String name = "";
	/**
	 * Starts false; selecting one entry here does not clear the others in its group.
	 */
	private boolean isSelect = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
