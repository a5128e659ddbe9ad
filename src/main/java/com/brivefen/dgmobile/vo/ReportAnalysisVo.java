/*
 * Models the analysis reports reply: result.condition holds the paging numbers page, count and
 * total, and result.datalist holds one entry per report with fid, name, seek, create, level and
 * periodType strings and an open flag. All fields start at zero, false or empty and are exposed
 * through getters only.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the analysis reports: result.condition paging and result.datalist reports.
 */
public class ReportAnalysisVo extends BaseVo {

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

	public class DatalistVo {

		private String fid = "";
		private String name = "";
		private String seek = "";
		private String create = "";
		private String level = "";
		private String periodType = "";
		/**
		 * Read through isOpen, the boolean getter form, and starts false.
		 */
		private boolean open = false;

		public String getFid() {
			return fid;
		}

		public String getName() {
			return name;
		}

		public String getSeek() {
			return seek;
		}

		public String getCreate() {
			return create;
		}

		public String getLevel() {
			return level;
		}

		public String getPeriodType() {
			return periodType;
		}

		public boolean isOpen() {
			return open;
		}
	}
}
