package com.brivefen.dgmobile.data;

/**
 * One user name that has logged in on this device.
 */
public class LoginHistoryInfo {

	private String username = "";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
