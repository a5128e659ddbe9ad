/*
 * Holds the detail of one receivable change as String fields, with the old amount, new amount and
 * their difference kept as text rather than numbers. The fields have no initializer, so they start
 * null, but every getter maps null to an empty string. Callers can therefore display or
 * concatenate values without null checks. Setters store what they receive, so storing null and
 * then reading gives "" back.
 */
package com.brivefen.dgmobile.data;

public class ApprovalChangeSDetailInfo {

	private String organization_name;//模从公司名称
	private String receivable_name;//应收款名称
	/**
	 * The amounts are text, so any arithmetic with old_account_receivable, new_account_receivable
	 * or reduce_amt needs parsing first. Nothing here checks that reduce_amt equals the difference
	 * of the other two.
	 */
	private String old_account_receivable;//原金额   暂定此字段
	private String new_account_receivable;//变更后金额
	private String reduce_amt;//金额增减
	private String start_date;//有效起始日期
	private String end_date;//有效截止日期
	private String account_receivable_date;//应收款发生日期
	private String isbill;//是否开票
	private String record_date;//提交日期
	
	/**
	 * Follows the same null-to-empty rule as every getter below, so an unset record_date reads as
	 * "".
	 */
	public String getRecord_date() {
		return record_date == null?"":record_date;
	}
	public void setRecord_date(String record_date) {
		this.record_date = record_date;
	}
	public String getOrganization_name() {
		return organization_name == null?"":organization_name;
	}
	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}
	public String getReceivable_name() {
		return receivable_name == null?"":receivable_name;
	}
	public void setReceivable_name(String receivable_name) {
		this.receivable_name = receivable_name;
	}
	public String getStart_date() {
		return start_date == null?"":start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date == null?"":end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getAccount_receivable_date() {
		return account_receivable_date == null?"":account_receivable_date;
	}
	public void setAccount_receivable_date(String account_receivable_date) {
		this.account_receivable_date = account_receivable_date;
	}
	public String getIsbill() {
		return isbill == null?"":isbill;
	}
	public void setIsbill(String isbill) {
		this.isbill = isbill;
	}
	public String getOld_account_receivable() {
		return old_account_receivable == null?"":old_account_receivable;
	}
	public void setOld_account_receivable(String old_account_receivable) {
		this.old_account_receivable = old_account_receivable;
	}
	public String getNew_account_receivable() {
		return new_account_receivable == null?"":new_account_receivable;
	}
	public void setNew_account_receivable(String new_account_receivable) {
		this.new_account_receivable = new_account_receivable;
	}
	public String getReduce_amt() {
		return reduce_amt == null?"":reduce_amt;
	}
	public void setReduce_amt(String reduce_amt) {
		this.reduce_amt = reduce_amt;
	}
}
