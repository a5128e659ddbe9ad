/*
 * Holds one payable contract's fid, name and code through plain getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One contract that can be paid by withholding.
 */
public class PreparationContractPaymentListInfo {

	/**
	 * All three fields start as empty strings, so values never set read back as "" rather than
	 * null.
	 */
	private String fid = "";
	private String name = "";
	private String code = "";

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
