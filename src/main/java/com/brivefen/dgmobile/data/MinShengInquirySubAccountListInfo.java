/*
 * A serializable record for one payment entry on a sub-account. It holds the payer, the paying
 * account and bank, the amount, the bank serial number, the payment time and a few other text
 * values. Each field has a plain getter and setter.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;

/**
 * 子账户收款商户信息类
 *
 */
public class MinShengInquirySubAccountListInfo implements Serializable {

	/**
	 * Every field defaults to an empty string, so an unset value reads as "" rather than null.
	 * Money and paymentTime are kept as text and are not parsed or validated. No serialVersionUID
	 * is declared, so the runtime computes one from the class shape, and adding or removing a
	 * field changes it.
	 */
	private String fid = "";

	private String paymentAccount = "";
	private String paymentBank = "";
	private String money = "";
	// 交易流水号
	private String bankSerialNumber = "";
	private String over = "";
	private String subAccount = "";
	private String payer = "";
	private String paymentTime = "";

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getPaymentAccount() {
		return paymentAccount;
	}

	public void setPaymentAccount(String paymentAccount) {
		this.paymentAccount = paymentAccount;
	}

	public String getPaymentBank() {
		return paymentBank;
	}

	public void setPaymentBank(String paymentBank) {
		this.paymentBank = paymentBank;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getBankSerialNumber() {
		return bankSerialNumber;
	}

	public void setBankSerialNumber(String bankSerialNumber) {
		this.bankSerialNumber = bankSerialNumber;
	}

	public String getOver() {
		return over;
	}

	public void setOver(String over) {
		this.over = over;
	}

	public String getSubAccount() {
		return subAccount;
	}

	public void setSubAccount(String subAccount) {
		this.subAccount = subAccount;
	}

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
}
