/*
 * Models the reply listing rent receivables per period for an applied project, nested as result,
 * then an int paging condition and a list of periods. Each nested class is a non-static inner
 * class, so every instance is tied to an enclosing one.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the rent receivables of an applied project: result.condition paging and result.datalist periods.
 */
public class ApplyRentVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private List<ApplyRRDVo> datalist = new ArrayList<ApplyRRDVo>();

		public ConditionVo getCondition() {
			return condition;
		}

		public List<ApplyRRDVo> getDatalist() {
			return datalist;
		}
	}

	public class ConditionVo {

		/**
		 * Paging is numeric here and starts at 0, so callers need no string parsing.
		 */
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

	public class ApplyRRDVo {

		/**
		 * Period bounds and the amount stay strings as sent; nothing in this class parses dates or
		 * numbers.
		 */
		private String startDate = "";
		private String endDate = "";
		private String ysk = ""; // 应收款

		public String getStartDate() {
			return startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getYsk() {
			return ysk;
		}
	}
}
