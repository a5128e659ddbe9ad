/*
 * Carries one row of a contract list: its ids, contract type, signing, start and end dates,
 * organization, state and subject name. All values are text, and nothing here checks or converts
 * them.
 */
package com.brivefen.dgmobile.data;

/**
 * One contract of a contract list.
 */
public class ContractListInfo {

	/**
	 * All nine fields start as empty strings, so any value never set reads back as "" rather than
	 * null.
	 */
	private String contract_id = "";
	private String contract_code = "";
	private String contract_type = "";
	/**
	 * End, signing and start dates are stored exactly as given. Nothing here parses them or checks
	 * that the start comes before the end.
	 */
	private String contract_end_date = "";
	private String organization = "";
	private String sign_date = "";
	/**
	 * The state is plain text, so any comparison must match the stored string exactly.
	 */
	private String state = "";
	private String subject_name = "";
	private String startDate = "";

	public String getContract_id() {
		return contract_id;
	}

	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}

	public void setContract_code(String contract_code) {
		this.contract_code = contract_code;
	}

	public String getContract_type() {
		return contract_type;
	}

	public void setContract_type(String contract_type) {
		this.contract_type = contract_type;
	}

	public String getContract_end_date() {
		return contract_end_date;
	}

	public void setContract_end_date(String contract_end_date) {
		this.contract_end_date = contract_end_date;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getSign_date() {
		return sign_date;
	}

	public void setSign_date(String sign_date) {
		this.sign_date = sign_date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
