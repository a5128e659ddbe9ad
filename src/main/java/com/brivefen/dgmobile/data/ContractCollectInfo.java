/*
 * Carries one collection entry of a contract: its title, period, amount, type, code, year and
 * received state, through plain getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One collection entry of a contract. gettype 1 is received, 2 is to receive.
 */
public class ContractCollectInfo {

	private String title = "";
	private String startDate = "";
	private String endDate = "";
	/**
	 * The amount is kept as text, so any sum or comparison needs parsing first.
	 */
	private String money = "";
	private String type = "";
	private String code = "";
	private String year = "";
	/**
	 * Starts at 0, which is neither 1 nor 2, so an entry that was never set matches neither the
	 * received nor the to-receive case.
	 */
	private int gettype = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getGettype() {
		return gettype;
	}

	public void setGettype(int gettype) {
		this.gettype = gettype;
	}
}
