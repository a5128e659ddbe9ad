/*
 * Groups the types for choosing how to pay: a bank holds its payment channels, each channel
 * carries its code, prompt, commission and selection flags, and a separate item type describes one
 * contract charge with its period, debt, late fees and overdue text. The outer class adds no field
 * to BaseVo; only its nested types carry data.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banks with their payment channels, and the contract items an order pays.
 */
public class BankAndPayVo extends BaseVo {

	public class BankVo {

		private String fid = "";
		private String name = "";
		private List<ChanneVo> list = new ArrayList<ChanneVo>();

		public String getFid() {
			return fid;
		}

		public String getName() {
			return name;
		}

		public List<ChanneVo> getList() {
			return list;
		}
	}

	public class ChanneVo {

		private String fid = "";
		private String code = "";
		private String name = "";
		private String promptmsg = "";
		private String commissionName = "";
		/**
		 * With this per-mille unit, a rate of 6 on an amount of 500 comes to 500 × 6 / 1000 = 3;
		 * nothing in this class computes it.
		 */
		private double commissionRate = 0d; // 千分比
		private int assume = 0; // 是否令用户承担成本 0 否 1 是
		/**
		 * isDefault is read-only, while isselect is the one channel field callers can change,
		 * through setIsselect.
		 */
		private boolean isDefault = false;
		private boolean isselect = false;

		public String getFid() {
			return fid;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getPromptmsg() {
			return promptmsg;
		}

		public String getCommissionName() {
			return commissionName;
		}

		public double getCommissionRate() {
			return commissionRate;
		}

		public int getAssume() {
			return assume;
		}

		public boolean getIsDefault() {
			return isDefault;
		}

		public boolean getIsselect() {
			return isselect;
		}

		public void setIsselect(boolean isselect) {
			this.isselect = isselect;
		}
	}

	/**
	 * Inside this file the simple name ContractPayVo means this nested class, which shadows the
	 * top-level ContractPayVo in the same package.
	 */
	public class ContractPayVo {

		private String fid = "";
		private String name = "";
		private String start = "";
		private String end = "";
		private String debt = "";
		private String lateFees = "";
		private String overdue = "";
		/**
		 * Unlike the channel's flag, this item's isselect has no setter, so it keeps its initial
		 * or parsed value.
		 */
		private boolean isselect = false;

		public String getFid() {
			return fid;
		}

		public String getName() {
			return name;
		}

		public String getStart() {
			return start;
		}

		public String getEnd() {
			return end;
		}

		public String getDebt() {
			return debt;
		}

		public String getLateFees() {
			return lateFees;
		}

		public String getOverdue() {
			return overdue;
		}

		public boolean getIsselect() {
			return isselect;
		}
	}
}
