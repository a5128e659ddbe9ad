/*
 * Holds one parsed response: a result that wraps a list of item records and a condition record
 * with two identifiers, all as mutable get/set properties. Every field starts non-null, as an
 * empty string, an empty list or a fresh nested object, so a new object can be read without null
 * checks. Setters store whatever they are given, including null. Nested classes are inner
 * (non-static), so each instance is tied to an enclosing ApplyCollectVo.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class ApplyCollectVo extends BaseVo{
	/**
	 * Created eagerly, so getResult returns null only after setResult(null).
	 */
	private ApplyCRVo result = new ApplyCRVo();

	public ApplyCRVo getResult() {
		return result;
	}

	/**
	 * Replaces the whole result tree, including its list and condition.
	 */
	public void setResult(ApplyCRVo result) {
		this.result = result;
	}
	/**
	 * Inner class: outside code needs an ApplyCollectVo instance to create one, as in outer.new
	 * ApplyCRVo().
	 */
	public class ApplyCRVo{
		/**
		 * Starts empty rather than null; setDatalist replaces the list reference without copying
		 * it.
		 */
		private List<ApplyCRDVo> datalist = new ArrayList<ApplyCRDVo>();
		private ApplyCRCVo condition = new ApplyCRCVo();
		public List<ApplyCRDVo> getDatalist() {
			return datalist;
		}
		public void setDatalist(List<ApplyCRDVo> datalist) {
			this.datalist = datalist;
		}
		public ApplyCRCVo getCondition() {
			return condition;
		}
		public void setCondition(ApplyCRCVo condition) {
			this.condition = condition;
		}
	}
	/**
	 * One record in datalist. All twenty string fields default to "" and are stored exactly as
	 * given, so values named as rates, amounts and dates are neither parsed nor checked here.
	 */
	public class ApplyCRDVo{
	private String lateFeeModel="";
	private String lateFeeRate="";
	private String beginFormChargeDate="";
	private String perPeriodModel="";
	private String increasePeriod="";
	private String increaseRate="";
	/**
	 * Field names mix camelCase and underscores, and each accessor name follows its field exactly.
	 */
	private String increase_begin_date="";
	private String perAmountModel="";
	private String perAmount="";
	private String id="";
	private String math_begin_date="";
	private String ornames="";
	private String bk="";
	private String paybeforeday="";
	private String name="";
	private String perPeriod="";
	private String partake="";
	private String increaseModel="";
	private String overtime="";
	private String totalPrice="";
	/**
	 * The only boolean field; it starts false and changes only through setShow.
	 */
	private boolean show=false;
	public String getLateFeeModel() {
		return lateFeeModel;
	}
	public void setLateFeeModel(String lateFeeModel) {
		this.lateFeeModel = lateFeeModel;
	}
	public String getLateFeeRate() {
		return lateFeeRate;
	}
	public void setLateFeeRate(String lateFeeRate) {
		this.lateFeeRate = lateFeeRate;
	}
	public String getBeginFormChargeDate() {
		return beginFormChargeDate;
	}
	public void setBeginFormChargeDate(String beginFormChargeDate) {
		this.beginFormChargeDate = beginFormChargeDate;
	}
	public String getPerPeriodModel() {
		return perPeriodModel;
	}
	public void setPerPeriodModel(String perPeriodModel) {
		this.perPeriodModel = perPeriodModel;
	}
	public String getIncreasePeriod() {
		return increasePeriod;
	}
	public void setIncreasePeriod(String increasePeriod) {
		this.increasePeriod = increasePeriod;
	}
	public String getIncreaseRate() {
		return increaseRate;
	}
	public void setIncreaseRate(String increaseRate) {
		this.increaseRate = increaseRate;
	}
	public String getIncrease_begin_date() {
		return increase_begin_date;
	}
	public void setIncrease_begin_date(String increase_begin_date) {
		this.increase_begin_date = increase_begin_date;
	}
	public String getPerAmountModel() {
		return perAmountModel;
	}
	public void setPerAmountModel(String perAmountModel) {
		this.perAmountModel = perAmountModel;
	}
	public String getPerAmount() {
		return perAmount;
	}
	public void setPerAmount(String perAmount) {
		this.perAmount = perAmount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMath_begin_date() {
		return math_begin_date;
	}
	public void setMath_begin_date(String math_begin_date) {
		this.math_begin_date = math_begin_date;
	}
	public String getOrnames() {
		return ornames;
	}
	public void setOrnames(String ornames) {
		this.ornames = ornames;
	}
	public String getBk() {
		return bk;
	}
	public void setBk(String bk) {
		this.bk = bk;
	}
	public String getPaybeforeday() {
		return paybeforeday;
	}
	public void setPaybeforeday(String paybeforeday) {
		this.paybeforeday = paybeforeday;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPerPeriod() {
		return perPeriod;
	}
	public void setPerPeriod(String perPeriod) {
		this.perPeriod = perPeriod;
	}
	public String getPartake() {
		return partake;
	}
	public void setPartake(String partake) {
		this.partake = partake;
	}
	public String getIncreaseModel() {
		return increaseModel;
	}
	public void setIncreaseModel(String increaseModel) {
		this.increaseModel = increaseModel;
	}
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	/**
	 * This boolean getter uses the get prefix rather than is.
	 */
	public boolean getShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
	
	}
	/**
	 * Condition record with two identifier strings, each defaulting to "".
	 */
	public class ApplyCRCVo{
		private String userid="";
		private String cfid="";
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getCfid() {
			return cfid;
		}
		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
	}
}
