package com.brivefen.dgmobile.vo;

/**
 * One to-do entry of the home page and the to-do list. type selects the screen that opens it.
 */
public class ToDoVo {

	private int type = 0;
	private String fid = "";
	private String title = "";
	private String time = "";
	private String qj = "";
	private String orgCode = "";
	private String wincode = "";
	private String cfid = "";
	private String createedTime = "";
	private String taskState = "";

	public int getType() {
		return type;
	}

	public String getFid() {
		return fid;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getQj() {
		return qj;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getWincode() {
		return wincode;
	}

	public String getCfid() {
		return cfid;
	}

	public String getCreateedTime() {
		return createedTime;
	}

	public String getTaskState() {
		return taskState;
	}
}
