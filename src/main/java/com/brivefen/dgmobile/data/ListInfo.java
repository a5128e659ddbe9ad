/*
 * Holds one row of up to two key/value pairs through plain getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One row with up to two key/value pairs.
 */
public class ListInfo {

	/**
	 * All four fields start as empty strings, so a row that uses only the first pair reads "" for
	 * key2 and value2.
	 */
	private String key1 = "";
	private String value1 = "";
	private String key2 = "";
	private String value2 = "";

	public String getKey1() {
		return key1;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getKey2() {
		return key2;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}
}
