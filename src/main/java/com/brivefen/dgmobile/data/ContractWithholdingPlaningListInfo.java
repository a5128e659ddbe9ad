/*
 * A serializable record for one entry of a contract payment plan. It holds a set of text values
 * (dates, amount, expense name, late fee and others) plus a PDF flag and its bill text. Each field
 * has a plain getter and setter with no checks or conversion.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;

/**
 * 合同交款计划以及详情
 */
public class ContractWithholdingPlaningListInfo implements Serializable{
	/**
	 * The version id is fixed at 1 instead of being computed from the class shape, so adding a
	 * field does not by itself break reading of data serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every text field starts as an empty string, so getters return "" rather than null unless a
	 * setter is given null. Amounts and dates stay as text and are never parsed here.
	 */
	private String startDate = "";
	private String endDate = "";
	private String money = "";
	private String expenseName = "";
	private String lateFee = "";
	private String overtime = "";
	private String deductStatus = "";
	private String sjskDate = "";

	/**
	 * This stays false, and pdfBill stays empty, until their setters are called.
	 */
	private boolean pdfStatus = false;
	private String pdfBill = "";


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

	public String getExpenseName() {
		return expenseName;
	}

	public void setExpenseName(String expenseName) {
		this.expenseName = expenseName;
	}

	public String getLateFee() {
		return lateFee;
	}

	public void setLateFee(String lateFee) {
		this.lateFee = lateFee;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getDeductStatus() {
		return deductStatus;
	}

	public void setDeductStatus(String deductStatus) {
		this.deductStatus = deductStatus;
	}

	public String getSjskDate() {
		return sjskDate;
	}

	public void setSjskDate(String sjskDate) {
		this.sjskDate = sjskDate;
	}

	public String getPdfBill() {
		return pdfBill;
	}

	public void setPdfBill(String pdfBill) {
		this.pdfBill = pdfBill;
	}

	public boolean isPdfStatus() {
		return pdfStatus;
	}

	public void setPdfStatus(boolean pdfStatus) {
		this.pdfStatus = pdfStatus;
	}
}
