/*
 * Carries one withholding plan entry: its id, content, deduct status and start date, and its
 * amounts. Every field is text.
 */
package com.brivefen.dgmobile.data;

/**
 * One entry of a withholding plan.
 */
public class ProtocolWithholdingPlaningListInfo {

	/**
	 * Every field starts as an empty string, so a value never set reads back as "" rather than
	 * null.
	 */
	private String planId = "";
	private String content = "";
	/**
	 * The status is text compared as given; no codes are defined here.
	 */
	private String deductStatus = "";
	/**
	 * money, lateFee, poundage and deductMoney are all text. Nothing here adds them up or checks
	 * one against another.
	 */
	private String money = "";
	private String deductStartDate = "";
	private String lateFee = "";
	private String poundage = "";
	private String deductMoney = "";

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDeductStatus() {
		return deductStatus;
	}

	public void setDeductStatus(String deductStatus) {
		this.deductStatus = deductStatus;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDeductStartDate() {
		return deductStartDate;
	}

	public void setDeductStartDate(String deductStartDate) {
		this.deductStartDate = deductStartDate;
	}

	public String getLateFee() {
		return lateFee;
	}

	public void setLateFee(String lateFee) {
		this.lateFee = lateFee;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getDeductMoney() {
		return deductMoney;
	}

	public void setDeductMoney(String deductMoney) {
		this.deductMoney = deductMoney;
	}
}
