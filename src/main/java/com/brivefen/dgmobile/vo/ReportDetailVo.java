/*
 * Models one report approval reply: result.datalist is a single object holding reportApprove, the
 * submission's basic facts with an int state, formNames, a list of fid and name pairs, and
 * appRecord, a list of approval steps each with unit, operator, operationType, time and content.
 * All nested classes are non-static inner classes with getters only, and their fields start empty
 * or zero.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a report approval: result.datalist with reportApprove, formNames and appRecord.
 */
public class ReportDetailVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private DatalistVo datalist = new DatalistVo();

		public DatalistVo getDatalist() {
			return datalist;
		}
	}

	public class DatalistVo {

		private BasicVo reportApprove = new BasicVo();
		/**
		 * formNames is declared and returned as ArrayList, not List, so callers of getFormNames
		 * see the concrete type and changing it changes that getter's signature.
		 */
		private ArrayList<NamesVo> formNames = new ArrayList<NamesVo>();
		private List<RecordVo> appRecord = new ArrayList<RecordVo>();

		public BasicVo getReportApprove() {
			return reportApprove;
		}

		public ArrayList<NamesVo> getFormNames() {
			return formNames;
		}

		public List<RecordVo> getAppRecord() {
			return appRecord;
		}
	}

	public class BasicVo {

		private String orgName = "";
		private String submiter = "";
		private int state = 0;
		private String submitTime = "";
		private String checkContent = "";

		public String getOrgName() {
			return orgName;
		}

		public String getSubmiter() {
			return submiter;
		}

		public int getState() {
			return state;
		}

		public String getSubmitTime() {
			return submitTime;
		}

		public String getCheckContent() {
			return checkContent;
		}
	}

	public class NamesVo {

		private String fid = "";
		private String name = "";

		public String getFid() {
			return fid;
		}

		public String getName() {
			return name;
		}
	}

	public class RecordVo {

		private String unit = "";
		private String operator = "";
		private String operationType = "";
		private String time = "";
		private String content = "";

		public String getUnit() {
			return unit;
		}

		public String getOperator() {
			return operator;
		}

		public String getOperationType() {
			return operationType;
		}

		public String getTime() {
			return time;
		}

		public String getContent() {
			return content;
		}
	}
}
