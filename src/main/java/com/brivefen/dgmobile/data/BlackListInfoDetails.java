package com.brivefen.dgmobile.data;

/**
 * One black-list record of a person: code, record and name.
 */
public class BlackListInfoDetails {

	private String code = "";
	private String record = "";
	private String name = "";

	public String getCode() {
		return code;
	}

	public String getRecord() {
		return record;
	}

	public String getName() {
		return name;
	}
}
