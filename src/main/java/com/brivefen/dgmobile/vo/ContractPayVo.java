/*
 * Parses the contracts a user can pay: a paging condition and a list of contracts, each with its
 * unit, total due, image, payable items and late-fee rules. Every item field has a setter, so
 * callers can build or edit items and swap a contract's whole item list with setList. Image state
 * and a cached Bitmap sit on each contract, not on its items.
 */
package com.brivefen.dgmobile.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the contracts to pay: result.condition paging and result.datalist contracts with their items.
 */
public class ContractPayVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();

		public ConditionVo getCondition() {
			return condition;
		}

		public List<DatalistVo> getDatalist() {
			return datalist;
		}
	}

	public class ConditionVo {

		private int page = 0;
		private int count = 0;
		private int total = 0;

		public int getPage() {
			return page;
		}

		public int getCount() {
			return count;
		}

		public int getTotal() {
			return total;
		}
	}

	/**
	 * Holds one contract; its item class ListVo has the same fields as BankAndPayVo.ContractPayVo
	 * but adds setters for all of them.
	 */
	public class DatalistVo {

		private String fid = "";
		private String name = "";
		private String unit = "";
		/**
		 * shouldTotal is a string and is not derived here from the items' debt or late fees.
		 */
		private String shouldTotal = "";
		private String img = "";
		/**
		 * setList replaces the reference, so the list object passed in becomes this contract's
		 * list and later edits to it show up here.
		 */
		private List<ListVo> list = new ArrayList<ListVo>();
		/**
		 * lateFeesList has no setter; each rule keeps its name, mode, rate and overtime as
		 * strings.
		 */
		private List<LateFeesListVo> lateFeesList = new ArrayList<LateFeesListVo>();
		private int image_state = 9991;
		private Bitmap bmp = null;

		public String getFid() {
			return fid;
		}

		public String getName() {
			return name;
		}

		public String getUnit() {
			return unit;
		}

		public String getShouldTotal() {
			return shouldTotal;
		}

		public String getImg() {
			return img;
		}

		public List<ListVo> getList() {
			return list;
		}

		public void setList(List<ListVo> list) {
			this.list = list;
		}

		public List<LateFeesListVo> getLateFeesList() {
			return lateFeesList;
		}

		public int getImage_state() {
			return image_state;
		}

		public void setImage_state(int image_state) {
			this.image_state = image_state;
		}

		public Bitmap getBmp() {
			return bmp;
		}
		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}
	}

	public class ListVo {

		private String fid = "";
		private String name = "";
		private String start = "";
		private String end = "";
		private String debt = "";
		private String lateFees = "";
		private String overdue = "";
		/**
		 * isselect starts false and is the flag callers toggle to mark an item chosen; nothing
		 * here sums the chosen items.
		 */
		private boolean isselect = false;

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getStart() {
			return start;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		public String getDebt() {
			return debt;
		}

		public void setDebt(String debt) {
			this.debt = debt;
		}

		public String getLateFees() {
			return lateFees;
		}

		public void setLateFees(String lateFees) {
			this.lateFees = lateFees;
		}

		public String getOverdue() {
			return overdue;
		}

		public void setOverdue(String overdue) {
			this.overdue = overdue;
		}

		public boolean getIsselect() {
			return isselect;
		}

		public void setIsselect(boolean isselect) {
			this.isselect = isselect;
		}
	}

	public class LateFeesListVo {

		private String name = "";
		private String mode = "";
		/**
		 * rate and overtime are strings, so computing a late fee needs them parsed first; this
		 * class gives mode no fixed meaning.
		 */
		private String rate = "";
		private String overtime = "";

		public String getName() {
			return name;
		}

		public String getMode() {
			return mode;
		}

		public String getRate() {
			return rate;
		}

		public String getOvertime() {
			return overtime;
		}
	}
}
