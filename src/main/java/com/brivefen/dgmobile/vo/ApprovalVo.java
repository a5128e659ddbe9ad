/*
 * Holds a workflow list response. The outer object owns an ApprovalRVo that pairs one ApprovalCVo
 * of query and paging values with a list of ApprovalDVo rows. Constructors set every string to an
 * empty string, the int state to 0 and the row list to a new empty ArrayList, so an unfilled
 * response reads as zero rows rather than null. Getters return the stored objects themselves, so
 * adding to getDatalist() changes this response.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流list
 */

public class ApprovalVo  extends BaseVo
{
	private ApprovalRVo result;

	public ApprovalVo(){
		result = new   ApprovalRVo();
	}

	public class ApprovalRVo{
		private ApprovalCVo condition;
		/**
		 * Typed as List, so setDatalist accepts any List implementation and stores it as given. If
		 * an unmodifiable list is passed in, later additions through getDatalist() throw.
		 */
		private List<ApprovalDVo> datalist;
		public ApprovalRVo(){
			condition = new ApprovalCVo();
			datalist = new ArrayList<ApprovalDVo>();
		}
		public ApprovalCVo getCondition() {
			return condition;
		}
		public void setCondition(ApprovalCVo condition) {
			this.condition = condition;
		}
		public List<ApprovalDVo> getDatalist() {
			return datalist;
		}
		public void setDatalist(List<ApprovalDVo> datalist) {
			this.datalist = datalist;
		}


	}

	public class ApprovalCVo{

		private String key;
		private String value;
		/**
		 * total, page and count are strings while state is an int. Code that does arithmetic on
		 * paging must parse these strings and deal with the empty default, which Integer.parseInt
		 * rejects with NumberFormatException.
		 */
		private String total;
		private String type;
		private int state;
		private String page;
		private String count;
		public ApprovalCVo(){
			key = "";
			value = "";
			total = "";
			type = "";
			state = 0;
			page = "";
			count = "";
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getTotal() {
			return total;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getPage() {
			return page;
		}
		public void setPage(String page) {
			this.page = page;
		}
		public String getCount() {
			return count;
		}
		public void setCount(String count) {
			this.count = count;
		}

	}

	/**
	 * One row of the list. All twelve fields are strings that start empty, and their getters
	 * return null only if a setter stored null.
	 */
	public class ApprovalDVo{

		private String title;
		private String ksMc;
		private String taskName;
		private String process_id;
		private String nodename;
		private String process_name;
		private String launcherInfo;
		/**
		 * The accessors getCreateedTime and setCreateedTime are named after this field's spelling,
		 * so any code that looks them up by name must use that same spelling.
		 */
		private String createedTime;
		private String fid;
		private String wincode;
		private String cfid;
		private String taskState;
		public ApprovalDVo(){
			title = "";
			ksMc = "";
			taskName = "";
			process_id = "";
			nodename = "";
			process_name = "";
			launcherInfo = "";
			createedTime = "";
			fid = "";
			wincode = "";
			cfid = "";
			taskState = "";
		}
		public String getCfid() {
			return cfid;
		}
		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getKsMc() {
			return ksMc;
		}
		public void setKsMc(String ksMc) {
			this.ksMc = ksMc;
		}
		public String getTaskName() {
			return taskName;
		}
		public void setTaskName(String taskName) {
			this.taskName = taskName;
		}
		public String getProcess_id() {
			return process_id;
		}
		public void setProcess_id(String process_id) {
			this.process_id = process_id;
		}
		public String getNodename() {
			return nodename;
		}
		public void setNodename(String nodename) {
			this.nodename = nodename;
		}
		public String getProcess_name() {
			return process_name;
		}
		public void setProcess_name(String process_name) {
			this.process_name = process_name;
		}
		public String getLauncherInfo() {
			return launcherInfo;
		}
		public void setLauncherInfo(String launcherInfo) {
			this.launcherInfo = launcherInfo;
		}
		public String getCreateedTime() {
			return createedTime;
		}
		public void setCreateedTime(String createedTime) {
			this.createedTime = createedTime;
		}
		public String getFid() {
			return fid;
		}
		public void setFid(String fid) {
			this.fid = fid;
		}
		public String getWincode() {
			return wincode;
		}
		public void setWincode(String wincode) {
			this.wincode = wincode;
		}
		public String getTaskState() {
			return taskState;
		}
		public void setTaskState(String taskState) {
			this.taskState = taskState;
		}

	}


	/**
	 * Returns the stored ApprovalRVo itself, so edits to its condition or rows change this
	 * response.
	 */
	public ApprovalRVo getResult() {
		return result;
	}
	public void setResult(ApprovalRVo result) {
		this.result = result;
	}


}
