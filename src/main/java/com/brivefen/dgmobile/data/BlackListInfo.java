package com.brivefen.dgmobile.data;

/**
 * One black-list period: when it started, when it ends and the kind of violation.
 */
public class BlackListInfo {

	private String startDate = "";
	private String endDate = "";
	private String type = "";

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getType() {
		return type;
	}
}
