/*
 * Carries one labelled value: its key, name and value, plus rem, an index and remint, through
 * plain getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One labelled value: key is the field key, name the label, value the value.
 */
public class KeyValueNameInfo {

	private String key = "";
	private String name = "";
	private String value = "";
	private String rem = "";
	/**
	 * index and remint both start at 0, so an index that was never set cannot be told apart from
	 * the first position.
	 */
	private int index = 0;
	private int remint = 0;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRem() {
		return rem;
	}

	public void setRem(String rem) {
		this.rem = rem;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getRemint() {
		return remint;
	}

	public void setRemint(int remint) {
		this.remint = remint;
	}
}
