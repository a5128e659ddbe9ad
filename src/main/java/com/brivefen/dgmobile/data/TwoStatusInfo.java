package com.brivefen.dgmobile.data;

/**
 * One key/value line under a status; isfinished marks a finished step.
 */
public class TwoStatusInfo {

	private String key = "";
	private String value = "";
	private boolean isfinished = false;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isIsfinished() {
		return isfinished;
	}

	public void setIsfinished(boolean isfinished) {
		this.isfinished = isfinished;
	}
}
