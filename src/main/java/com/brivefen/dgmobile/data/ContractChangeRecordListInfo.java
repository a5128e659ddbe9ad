/*
 * Carries one contract change record, from its contract id and code to its date, operator, reason,
 * result, type and state. Every field is text, with plain getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One contract change record.
 */
public class ContractChangeRecordListInfo {

	/**
	 * Every field starts as an empty string, so a value never set reads back as "" rather than
	 * null. A setter given null still stores null.
	 */
	private String contract_id = "";
	private String contract_code = "";
	private String date = "";
	private String operator = "";
	private String reason = "";
	private String result = "";
	private String type = "";
	private String state = "";

	public String getContract_id() {
		return contract_id;
	}

	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}

	public String getContract_code() {
		return contract_code;
	}

	public void setContract_code(String contract_code) {
		this.contract_code = contract_code;
	}

	/**
	 * Kept as text exactly as given; nothing here parses the date or checks its format.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
