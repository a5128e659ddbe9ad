package com.brivefen.dgmobile.data;

/**
 * One account row of the account list: organization type, unit, year-end state and year.
 */
public class AccountInfo {

	private String accounttype = "";
	private String title = "";
	private String type = "";
	private String year = "";

	public String getAccounttype() {
		return accounttype;
	}

	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
