/*
 * Holds a result carrying one set of deal terms: the outer object owns an ApplyTRVo, whose
 * datalist is a single ApplyTRDVo (not a collection) wrapping one ApplyTRDDVo, plus an ApplyTRCVo
 * carrying only cfid. Every nested type is an inner (non-static) class, so it must be created from
 * an existing ApplyTradingVo, as in outer.new ApplyTRDVo(), and holds a reference to that
 * instance. Each level is built in its field initializer, so
 * getResult().getDatalist().getDealingProj() reaches an object of empty strings on a new instance.
 * Values are kept as plain Strings with no parsing or checking.
 */
package com.brivefen.dgmobile.vo;

public class ApplyTradingVo extends BaseVo {
	
	/**
	 * Twenty String fields, each defaulting to "" so reads of unset fields give empty text;
	 * getters return the stored reference as is, so after a setter is given null its getter
	 * returns null.
	 */
	public class ApplyTRDDVo{
		private String competeMode = "";
		private String callingAppeal = "";
		private String remark = "";
		private String deliverMode = "";
		private String deliverDate = "";
		private String zzyq = "";
		private String htyjMonth = "";
		private String subscriptionTerm = "";
		private String taxFarmer = "";
		private String competeTenet = "";
		/**
		 * Price is stored as text, not a number, so formatting, decimal places or an empty value
		 * pass through unchanged; its unit lives in the separate priceUnit field.
		 */
		private String price = "";
		private String priceUnit = "";
		private String custodian = "";
		private String dealDeposit = "";
		private String priority = "";
		private String otherClause = "";
		private String syndic = "";
		private String htyj = "";
		private String selectType = "";
		private String allowFlag = "";
		
		public String getCompeteMode() {
			return competeMode;
		}
		public void setCompeteMode(String competeMode) {
			this.competeMode = competeMode;
		}
		public String getCallingAppeal() {
			return callingAppeal;
		}
		public void setCallingAppeal(String callingAppeal) {
			this.callingAppeal = callingAppeal;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getDeliverMode() {
			return deliverMode;
		}
		public void setDeliverMode(String deliverMode) {
			this.deliverMode = deliverMode;
		}
		public String getDeliverDate() {
			return deliverDate;
		}
		public void setDeliverDate(String deliverDate) {
			this.deliverDate = deliverDate;
		}
		public String getZzyq() {
			return zzyq;
		}
		public void setZzyq(String zzyq) {
			this.zzyq = zzyq;
		}
		public String getHtyjMonth() {
			return htyjMonth;
		}
		public void setHtyjMonth(String htyjMonth) {
			this.htyjMonth = htyjMonth;
		}
		public String getSubscriptionTerm() {
			return subscriptionTerm;
		}
		public void setSubscriptionTerm(String subscriptionTerm) {
			this.subscriptionTerm = subscriptionTerm;
		}
		public String getTaxFarmer() {
			return taxFarmer;
		}
		public void setTaxFarmer(String taxFarmer) {
			this.taxFarmer = taxFarmer;
		}
		public String getCompeteTenet() {
			return competeTenet;
		}
		public void setCompeteTenet(String competeTenet) {
			this.competeTenet = competeTenet;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getCustodian() {
			return custodian;
		}
		public void setCustodian(String custodian) {
			this.custodian = custodian;
		}
		public String getDealDeposit() {
			return dealDeposit;
		}
		public void setDealDeposit(String dealDeposit) {
			this.dealDeposit = dealDeposit;
		}
		public String getPriority() {
			return priority;
		}
		public void setPriority(String priority) {
			this.priority = priority;
		}
		public String getOtherClause() {
			return otherClause;
		}
		public void setOtherClause(String otherClause) {
			this.otherClause = otherClause;
		}
		public String getSyndic() {
			return syndic;
		}
		public void setSyndic(String syndic) {
			this.syndic = syndic;
		}
		public String getHtyj() {
			return htyj;
		}
		public void setHtyj(String htyj) {
			this.htyj = htyj;
		}
		public String getPriceUnit() {
			return priceUnit;
		}
		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}
		public String getSelectType() {
			return selectType;
		}
		public void setSelectType(String selectType) {
			this.selectType = selectType;
		}
		public String getAllowFlag() {
			return allowFlag;
		}
		public void setAllowFlag(String allowFlag) {
			this.allowFlag = allowFlag;
		}
	}
	
	public class ApplyTRDVo{
		/**
		 * Built eagerly so the chain from ApplyTRVo down to the deal fields is non-null on a fresh
		 * object; setDealingProj stores the caller's object itself without copying.
		 */
		private ApplyTRDDVo dealingProj = new ApplyTRDDVo();

		public ApplyTRDDVo getDealingProj() {
			return dealingProj;
		}

		public void setDealingProj(ApplyTRDDVo dealingProj) {
			this.dealingProj = dealingProj;
		}
	}
	
	public class ApplyTRCVo{
		private String cfid = "";

		public String getCfid() {
			return cfid;
		}

		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
	}
	
	public class ApplyTRVo{
		/**
		 * Despite its name this holds one ApplyTRDVo, not a list, unlike the List-typed datalist
		 * in ApplySubProjectVo, so code reading both shapes must treat them differently.
		 */
		private ApplyTRDVo datalist = new ApplyTRDVo();
		private ApplyTRCVo condition = new ApplyTRCVo();
		public ApplyTRDVo getDatalist() {
			return datalist;
		}
		public void setDatalist(ApplyTRDVo datalist) {
			this.datalist = datalist;
		}
		public ApplyTRCVo getCondition() {
			return condition;
		}
		public void setCondition(ApplyTRCVo condition) {
			this.condition = condition;
		}
	}
	
	/**
	 * Created eagerly so getResult() is non-null on a new instance unless setResult(null) is
	 * called.
	 */
	private ApplyTRVo result = new ApplyTRVo();

	public ApplyTRVo getResult() {
		return result;
	}

	public void setResult(ApplyTRVo result) {
		this.result = result;
	}
}
