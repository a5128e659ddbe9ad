/*
 * Holds one node's record of an approval step as eight String fields with plain accessors. Unlike
 * the other value types here it is a top-level class that implements Serializable rather than
 * extending BaseVo, so it is created with new ApprovalDRDVo() and can go through Java object
 * serialization, which works since every field is a String.
 */
package com.brivefen.dgmobile.vo;

import java.io.Serializable;

public class ApprovalDRDVo implements Serializable{
	private String nodename = "";
	private String nodeman = "";
	private String approvaler = "";
	private String rstate = "";
	/**
	 * Receive and finish dates stay as text, so their format is whatever the setter is given and
	 * no ordering between them is checked.
	 */
	private String receive_date = "";
	private String finish_date = "";
	private String approve_result = "";
	private String content = "";
	
	public String getNodename() {
		return nodename;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
	public String getNodeman() {
		return nodeman;
	}
	public void setNodeman(String nodeman) {
		this.nodeman = nodeman;
	}
	public String getApprovaler() {
		return approvaler;
	}
	public void setApprovaler(String approvaler) {
		this.approvaler = approvaler;
	}
	public String getRstate() {
		return rstate;
	}
	public void setRstate(String rstate) {
		this.rstate = rstate;
	}
	public String getReceive_date() {
		return receive_date;
	}
	public void setReceive_date(String receive_date) {
		this.receive_date = receive_date;
	}
	public String getFinish_date() {
		return finish_date;
	}
	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}
	public String getApprove_result() {
		return approve_result;
	}
	public void setApprove_result(String approve_result) {
		this.approve_result = approve_result;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
