/*
 * Holds a nested statement response in which every level is created in advance. A StatementVo owns
 * one ResultVo, which owns one DatalistVo, which groups a SubjBalTotVo, two CashierBaseVo
 * instances (bank and cash, per their field comments) and a list of BillVo rows. Every field
 * starts non-null (empty strings, zeros, empty lists, fresh child objects), so a chain such as
 * getResult().getDatalist().getSubjBalTot() works on a new instance until a setter stores null.
 * The nested classes are inner, not static, so each must be created through an enclosing
 * StatementVo instance, e.g. vo.new BillVo().
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class StatementVo extends BaseVo {

	/**
	 * Created with the object so the chain down to DatalistVo exists from construction; setResult
	 * replaces it wholesale, and passing null breaks that chain.
	 */
	private ResultVo result = new ResultVo();// 结果集

	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}

	/**
	 * Only a wrapper around one DatalistVo; it holds no data of its own.
	 */
	public class ResultVo {

		private DatalistVo datalist = new DatalistVo(); // Vo类

		public DatalistVo getDatalist() {
			return datalist;
		}

		public void setDatalist(DatalistVo datalist) {
			this.datalist = datalist;
		}

	}

	/**
	 * Carries the statement body for one period. Its child objects are created with the instance,
	 * so values are filled in by calling setters on getSubjBalTot(), getBankMoney() or getMoney(),
	 * or by adding to getList(), rather than by building new objects.
	 */
	public class DatalistVo {
		/**
		 * Separate from SubjBalTotVo's own flag; nothing here keeps the two in step.
		 */
		private boolean flag = false;
		private String periodId = ""; // 查询的会计期间
		private SubjBalTotVo subjBalTot = new SubjBalTotVo();
		/**
		 * bankMoney and money share the CashierBaseVo type but are two distinct instances, so
		 * writing to one never changes the other.
		 */
		private CashierBaseVo bankMoney = new CashierBaseVo(); // 银行类
		private CashierBaseVo money = new CashierBaseVo(); // 现金类
		/**
		 * Starts empty, not null, and the getter returns this same list, so callers may add rows
		 * to it directly.
		 */
		private List<BillVo> list = new ArrayList<BillVo>();
		/**
		 * Has the same name as a field in SubjBalTotVo, but the two are stored separately and can
		 * hold different values.
		 */
		private String monthSumupStateName = ""; // 当期处于什么状态

		public String getPeriodId() {
			return periodId;
		}

		public void setPeriodId(String periodId) {
			this.periodId = periodId;
		}

		public SubjBalTotVo getSubjBalTot() {
			return subjBalTot;
		}

		public void setSubjBalTot(SubjBalTotVo subjBalTot) {
			this.subjBalTot = subjBalTot;
		}

		public CashierBaseVo getBankMoney() {
			return bankMoney;
		}

		public void setBankMoney(CashierBaseVo bankMoney) {
			this.bankMoney = bankMoney;
		}

		public CashierBaseVo getMoney() {
			return money;
		}

		public void setMoney(CashierBaseVo money) {
			this.money = money;
		}

		public String getMonthSumupStateName() {
			return monthSumupStateName;
		}

		public void setMonthSumupStateName(String monthSumupStateName) {
			this.monthSumupStateName = monthSumupStateName;
		}

		/**
		 * Uses the get prefix for a boolean, whereas SubjBalTotVo exposes its flag as isFlag; code
		 * that looks up accessors by name must use the matching form.
		 */
		public boolean getFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}

		public List<BillVo> getList() {
			return list;
		}

		/**
		 * Stores the given list reference as is, so the caller's later changes show up here, and
		 * null makes getList return null.
		 */
		public void setList(List<BillVo> list) {
			this.list = list;
		}

	}

	/**
	 * Every amount is kept as a String defaulting to "", so this class does no numeric formatting
	 * or arithmetic; callers parse or format the values themselves.
	 */
	public class SubjBalTotVo { // 总账类
		private String creditTrans = "";
		private String creditTot = ""; // 贷方总额
		private String isAllWarrBookName = "";
		private String creditTransTot = "";
		private String monthSumupStateName = ""; // 当期状态名
		private String debitTrans = "";
		private String debitTransTot = "";
		private String debitTot = "";
		private String debit = "";
		private String period = "";

		private String credit = "";
		private String isAllBalanceName = "";

		/**
		 * Defaults to false, so a fresh instance reads as having no data for the period until it
		 * is set to true.
		 */
		private boolean flag = false; // 本期是否有数据 true有数据 false无数据

		public String getCreditTrans() {
			return creditTrans;
		}

		public void setCreditTrans(String creditTrans) {
			this.creditTrans = creditTrans;
		}

		public String getCreditTot() {
			return creditTot;
		}

		public void setCreditTot(String creditTot) {
			this.creditTot = creditTot;
		}

		public String getIsAllWarrBookName() {
			return isAllWarrBookName;
		}

		public void setIsAllWarrBookName(String isAllWarrBookName) {
			this.isAllWarrBookName = isAllWarrBookName;
		}

		public String getCreditTransTot() {
			return creditTransTot;
		}

		public void setCreditTransTot(String creditTransTot) {
			this.creditTransTot = creditTransTot;
		}

		public String getMonthSumupStateName() {
			return monthSumupStateName;
		}

		public void setMonthSumupStateName(String monthSumupStateName) {
			this.monthSumupStateName = monthSumupStateName;
		}

		public String getDebitTrans() {
			return debitTrans;
		}

		public void setDebitTrans(String debitTrans) {
			this.debitTrans = debitTrans;
		}

		public String getDebitTransTot() {
			return debitTransTot;
		}

		public void setDebitTransTot(String debitTransTot) {
			this.debitTransTot = debitTransTot;
		}

		public String getDebitTot() {
			return debitTot;
		}

		public void setDebitTot(String debitTot) {
			this.debitTot = debitTot;
		}

		public String getDebit() {
			return debit;
		}

		public void setDebit(String debit) {
			this.debit = debit;
		}

		public String getPeriod() {
			return period;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public String getCredit() {
			return credit;
		}

		public void setCredit(String credit) {
			this.credit = credit;
		}

		public String getIsAllBalanceName() {
			return isAllBalanceName;
		}

		public void setIsAllBalanceName(String isAllBalanceName) {
			this.isAllBalanceName = isAllBalanceName;
		}

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}

	}

	/**
	 * Shared shape for both the bank and the cash entries of DatalistVo; as in SubjBalTotVo, all
	 * counts and amounts are Strings defaulting to "" rather than numbers.
	 */
	public class CashierBaseVo { // 银行类 // 现金类

		private String subName = ""; // 科目名称
		private String rapmInitbal = "";
		private String rapmInAmount = ""; // 借方
		private String rapmOutAmount = ""; // 贷方
		private String rapmEndbal = "";
		private String inCount = "";
		private String outCount = "";

		public String getSubName() {
			return subName;
		}

		public void setSubName(String subName) {
			this.subName = subName;
		}

		public String getRapmInitbal() {
			return rapmInitbal;
		}

		public void setRapmInitbal(String rapmInitbal) {
			this.rapmInitbal = rapmInitbal;
		}

		public String getRapmInAmount() {
			return rapmInAmount;
		}

		public void setRapmInAmount(String rapmInAmount) {
			this.rapmInAmount = rapmInAmount;
		}

		public String getRapmOutAmount() {
			return rapmOutAmount;
		}

		public void setRapmOutAmount(String rapmOutAmount) {
			this.rapmOutAmount = rapmOutAmount;
		}

		public String getRapmEndbal() {
			return rapmEndbal;
		}

		public void setRapmEndbal(String rapmEndbal) {
			this.rapmEndbal = rapmEndbal;
		}

		public String getInCount() {
			return inCount;
		}

		public void setInCount(String inCount) {
			this.inCount = inCount;
		}

		public String getOutCount() {
			return outCount;
		}

		public void setOutCount(String outCount) {
			this.outCount = outCount;
		}

	}

	/**
	 * One row of bill figures. Unlike the other classes here, it holds counts as int and money as
	 * double, all defaulting to 0; each value is set on its own and none is computed from the
	 * others.
	 */
	public class BillVo {
		private String billName = ""; // 票据种类
		private int lastMonthSurplus = 0;
		private int signCount = 0;
		private String useBill = "";
		private int useCount = 0;
		private int normalUse = 0;
		private int deposeCount = 0;
		private int lostCount = 0;
		private int gathCount = 0;

		private double gathMoney = 0;
		private int deposeCountExt = 0;
		private int gathCountExt = 0;
		private double gathMoneyExt = 0;
		private int thisMonthSurplus = 0;

		public String getBillName() {
			return billName;
		}

		public void setBillName(String billName) {
			this.billName = billName;
		}

		public int getLastMonthSurplus() {
			return lastMonthSurplus;
		}

		public void setLastMonthSurplus(int lastMonthSurplus) {
			this.lastMonthSurplus = lastMonthSurplus;
		}

		public int getSignCount() {
			return signCount;
		}

		public void setSignCount(int signCount) {
			this.signCount = signCount;
		}

		public String getUseBill() {
			return useBill;
		}

		public void setUseBill(String useBill) {
			this.useBill = useBill;
		}

		public int getUseCount() {
			return useCount;
		}

		public void setUseCount(int useCount) {
			this.useCount = useCount;
		}

		public int getNormalUse() {
			return normalUse;
		}

		public void setNormalUse(int normalUse) {
			this.normalUse = normalUse;
		}

		public int getDeposeCount() {
			return deposeCount;
		}

		public void setDeposeCount(int deposeCount) {
			this.deposeCount = deposeCount;
		}

		public int getLostCount() {
			return lostCount;
		}

		public void setLostCount(int lostCount) {
			this.lostCount = lostCount;
		}

		public int getGathCount() {
			return gathCount;
		}

		public void setGathCount(int gathCount) {
			this.gathCount = gathCount;
		}

		public double getGathMoney() {
			return gathMoney;
		}

		public void setGathMoney(double gathMoney) {
			this.gathMoney = gathMoney;
		}

		public int getDeposeCountExt() {
			return deposeCountExt;
		}

		public void setDeposeCountExt(int deposeCountExt) {
			this.deposeCountExt = deposeCountExt;
		}

		public int getGathCountExt() {
			return gathCountExt;
		}

		public void setGathCountExt(int gathCountExt) {
			this.gathCountExt = gathCountExt;
		}

		public double getGathMoneyExt() {
			return gathMoneyExt;
		}

		public void setGathMoneyExt(double gathMoneyExt) {
			this.gathMoneyExt = gathMoneyExt;
		}

		public int getThisMonthSurplus() {
			return thisMonthSurplus;
		}

		public void setThisMonthSurplus(int thisMonthSurplus) {
			this.thisMonthSurplus = thisMonthSurplus;
		}

	}
}
