/*
 * Declares the entry type of the report approval list: each DatalistVo holds string fields about a
 * submitted report, its organisation, period, state, submission and check, all starting empty and
 * written through setters. Unlike the other reply classes shown, it declares no result wrapper;
 * only the nested entry type is defined.
 */
package com.brivefen.dgmobile.vo;

/**
 * Entries of the report approval list.
 */
public class ReportListVo extends BaseVo {

	/**
	 * A non-static inner class, so creating one needs an enclosing ReportListVo instance, as in
	 * outer.new DatalistVo().
	 */
	public class DatalistVo {

		private String fid = "";
		private String orgCode = "";
		private String qj = ""; // 期间
		/**
		 * state is a String here, while ReportDetailVo's BasicVo keeps its state as an int.
		 */
		private String state = "";
		private String submiter = "";
		private String submitOrg = "";
		private String submitTime = "";
		private String checker = "";
		private String checkTime = "";
		private String checkContent = "";

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}

		public String getQj() {
			return qj;
		}

		public void setQj(String qj) {
			this.qj = qj;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getSubmiter() {
			return submiter;
		}

		public void setSubmiter(String submiter) {
			this.submiter = submiter;
		}

		public String getSubmitOrg() {
			return submitOrg;
		}

		public void setSubmitOrg(String submitOrg) {
			this.submitOrg = submitOrg;
		}

		public String getSubmitTime() {
			return submitTime;
		}

		public void setSubmitTime(String submitTime) {
			this.submitTime = submitTime;
		}

		public void setChecker(String checker) {
			this.checker = checker;
		}

		public void setCheckTime(String checkTime) {
			this.checkTime = checkTime;
		}

		public String getCheckContent() {
			return checkContent;
		}

		public void setCheckContent(String checkContent) {
			this.checkContent = checkContent;
		}
	}
}
