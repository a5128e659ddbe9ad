/*
 * Carries one dividend payment: its fid, amount, bank status, creation time, remark and status,
 * all as text through getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One dividend payment of a shareholder. status and bankStatus are the server's codes.
 */
public class ShareholderDividendListInfo {

	private String fid = "";
	/**
	 * The amount stays text and must be parsed before any arithmetic.
	 */
	private String bonusMoney = "";
	/**
	 * bankStatus and status are separate fields; setting one does not change the other.
	 */
	private String bankStatus = "";
	private String creatTime = "";
	private String remark = "";
	private String status = "";

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getBonusMoney() {
		return bonusMoney;
	}

	public void setBonusMoney(String bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

	public String getBankStatus() {
		return bankStatus;
	}

	public void setBankStatus(String bankStatus) {
		this.bankStatus = bankStatus;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
