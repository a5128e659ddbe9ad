/*
 * Holds a contract collection response as nested data objects. The outer object owns one
 * ContractCRVo result, which pairs a ContractCRCVo condition with a list of ContractCRDVo rows of
 * rent, increase and late-fee terms. Every value, including rates, amounts and dates, is kept as a
 * string. Every field starts as an empty string or an empty list, so a freshly built object has no
 * nulls. The three inner classes are non-static, so each can only be created through an instance
 * of ContractCollectVo; the field initializers do this implicitly through the enclosing this.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class ContractCollectVo extends BaseVo {
	
	/**
	 * Built eagerly so getResult does not return null unless setResult is given null.
	 */
	private ContractCRVo result = new ContractCRVo();

	public ContractCRVo getResult() {
		return result;
	}

	public void setResult(ContractCRVo result) {
		this.result = result;
	}
	
	/**
	 * Condition block naming the user and contract the rows belong to. Neither getter guards
	 * against null, so a null passed to a setter comes back unchanged.
	 */
	public class ContractCRCVo{
		private String userid = "";                 //用户id
		private String contract_id = "";            //合同id

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getContract_id() {
			return contract_id;
		}

		public void setContract_id(String contract_id) {
			this.contract_id = contract_id;
		}
	}
	
	/**
	 * One row of a contract's charging terms. Numbers and dates stay as raw text, so callers parse
	 * them themselves; for example, a rate of "0.05" arrives as that string.
	 */
	public class ContractCRDVo{
		private String lateFeeModel = "";                //逾期金额算法
		private String lateFeeRate = "";                 //逾期比率
		private String beginFormChargeDate = "";
		private String perPeriodModel = "";              //周期类型
		private String increasePeriod = "";              //递增周期
		private String increaseRate = "";                //递增幅度
		private String increase_begin_date = "";         //递增开始日期
		private String perAmountModel = "";              //租金类型
		private String perAmount = "";                   //租赁费用
		private String id = "";
		private String math_begin_date = "";         //按相那个周期
		private String ornames = "";
		private String bk = "";
		private String paybeforeday = "";
		private String name = "";
		private String perPeriod = "";
		private String partake = "";
		private String increaseModel = "";
		private String overtime = "";
		private String totalPrice = "";
		
		
		/**
		 * Unlike most getters in this class, this one returns the field as it is, so a null set
		 * through the setter comes back as null. getId, getIncreaseRate and getPartake behave the
		 * same way.
		 */
		public String getLateFeeModel() {
			return lateFeeModel;
		}
		public void setLateFeeModel(String lateFeeModel) {
			this.lateFeeModel = lateFeeModel;
		}
		/**
		 * Null is turned into an empty string on read, so callers can compare or display the value
		 * without a null check. The other guarded getters below work the same way.
		 */
		public String getLateFeeRate() {
			return lateFeeRate == null ? "" : lateFeeRate;
		}
		public void setLateFeeRate(String lateFeeRate) {
			this.lateFeeRate = lateFeeRate;
		}
		public String getBeginFormChargeDate() {
			return beginFormChargeDate == null ? "" : beginFormChargeDate;
		}
		public void setBeginFormChargeDate(String beginFormChargeDate) {
			this.beginFormChargeDate = beginFormChargeDate;
		}
		public String getPerPeriodModel() {
			return perPeriodModel == null ? "" : perPeriodModel;
		}
		public void setPerPeriodModel(String perPeriodModel) {
			this.perPeriodModel = perPeriodModel;
		}
		public String getIncreasePeriod() {
			return increasePeriod == null ? "" : increasePeriod;
		}
		public void setIncreasePeriod(String increasePeriod) {
			this.increasePeriod = increasePeriod;
		}
		public String getIncrease_begin_date() {
			return increase_begin_date == null ? "" : increase_begin_date;
		}
		public void setIncrease_begin_date(String increase_begin_date) {
			this.increase_begin_date = increase_begin_date;
		}
		public String getMath_begin_date() {
			return math_begin_date == null ? "" : math_begin_date;
		}
		public void setMath_begin_date(String math_begin_date) {
			this.math_begin_date = math_begin_date;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getPerAmount() {
			return perAmount == null ? "" : perAmount;
		}
		public void setPerAmount(String perAmount) {
			this.perAmount = perAmount;
		}
		public String getPerAmountModel() {
			return perAmountModel == null ? "" : perAmountModel;
		}
		public void setPerAmountModel(String perAmountModel) {
			this.perAmountModel = perAmountModel;
		}
		public String getOrnames() {
			return ornames == null ? "" : ornames;
		}
		public void setOrnames(String ornames) {
			this.ornames = ornames;
		}
		public String getBk() {
			return bk == null ? "" : bk;
		}
		public void setBk(String bk) {
			this.bk = bk;
		}
		
		public String getName() {
			return name == null ? "" : name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPaybeforeday() {
			return paybeforeday == null ? "" : paybeforeday;
		}
		public void setPaybeforeday(String paybeforeday) {
			this.paybeforeday = paybeforeday;
		}
		public String getPerPeriod() {
			return perPeriod == null ? "" : perPeriod;
		}
		public void setPerPeriod(String perPeriod) {
			this.perPeriod = perPeriod;
		}
		public String getIncreaseModel() {
			return increaseModel == null ? "" : increaseModel;
		}
		public void setIncreaseModel(String increaseModel) {
			this.increaseModel = increaseModel;
		}
		public String getOvertime() {
			return overtime == null ? "" : overtime;
		}
		public void setOvertime(String overtime) {
			this.overtime = overtime;
		}
		public String getTotalPrice() {
			return totalPrice == null ? "" : totalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
		public String getIncreaseRate() {
			return increaseRate;
		}
		public void setIncreaseRate(String increaseRate) {
			this.increaseRate = increaseRate;
		}
		public String getPartake() {
			return partake;
		}
		public void setPartake(String partake) {
			this.partake = partake;
		}
	}
	
	/**
	 * Wraps the response payload: the row list together with the condition it answered.
	 */
	public class ContractCRVo{
		private List<ContractCRDVo> datalist = new ArrayList<ContractCRDVo>();
		private ContractCRCVo condition = new ContractCRCVo();
		
		/**
		 * Returns a new empty list when the field is null. That list is not stored, so items added
		 * to it are lost and the next call returns another empty list.
		 */
		public List<ContractCRDVo> getDatalist() {
			return datalist == null ? new ArrayList<ContractCRDVo>() : datalist;
		}
		public void setDatalist(List<ContractCRDVo> datalist) {
			this.datalist = datalist;
		}
		public ContractCRCVo getCondition() {
			return condition;
		}
		public void setCondition(ContractCRCVo condition) {
			this.condition = condition;
		}
	}

}
