/*
 * Summarizes one receivable change as text: the old and new amounts, their increase or decrease,
 * the submit date, the receivable, the company and jmid. Unlike ApprovalChangeSDetailInfo, the
 * fields start as empty strings and the getters return each field as it stands. A setter given
 * null therefore makes its getter return null.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;

public class ApprovalChangeSturtsInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The amounts are strings, so the difference is not computed here and reduce_amt holds
	 * whatever the caller set.
	 */
	private String old_account_receivable = "";//原金额
	private String new_account_receivable = "";//变更后金额
	private String reduce_amt = "";//增减金额
	private String record_date = "";//提交日期
	private String receivable_name = "";//应收款
	private String jmid = "";//jmid
	private String organization_name="";//公司
	
	public String getOld_account_receivable() {
		return old_account_receivable;
	}
	public void setOld_account_receivable(String old_account_receivable) {
		this.old_account_receivable = old_account_receivable;
	}
	public String getNew_account_receivable() {
		return new_account_receivable;
	}
	public void setNew_account_receivable(String new_account_receivable) {
		this.new_account_receivable = new_account_receivable;
	}
	public String getReduce_amt() {
		return reduce_amt;
	}
	public void setReduce_amt(String reduce_amt) {
		this.reduce_amt = reduce_amt;
	}
	public String getRecord_date() {
		return record_date;
	}
	public void setRecord_date(String record_date) {
		this.record_date = record_date;
	}
	public String getReceivable_name() {
		return receivable_name;
	}
	public void setReceivable_name(String receivable_name) {
		this.receivable_name = receivable_name;
	}
	public String getJmid() {
		return jmid;
	}
	public void setJmid(String jmid) {
		this.jmid = jmid;
	}
	public String getOrganization_name() {
		return organization_name;
	}
	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}

	
}
