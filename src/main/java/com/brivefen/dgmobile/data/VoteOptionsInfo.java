/*
 * Holds one vote option's key, name and value.
 */
package com.brivefen.dgmobile.data;

/**
 * One option of a vote.
 */
public class VoteOptionsInfo {

	/**
	 * All three fields start as empty strings, so values never set read back as "" rather than
	 * null.
	 */
	private String key = "";
	private String name = "";
	private String value = "";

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

	public void setValue(String value) {
		this.value = value;
	}
}
