/*
 * Models a paged mail list response. The outer object holds one ResultVo, which pairs a
 * ConditionVo of paging and request values with a list of DatalistVo messages carrying sender,
 * receiver, title, content and unread values. Unlike the other value objects here, no field has an
 * initializer, so getResult, getCondition and getDatalist return null until they are set, and int
 * fields start at 0. DatalistVo, ConditionVo and ResultVo are non-static inner classes and need an
 * EmailListVo instance to be created.
 */
package com.brivefen.dgmobile.vo;

import java.util.List;

public class EmailListVo extends BaseVo {
	/**
	 * No default is set, so callers must check for null before reading the condition or the list.
	 */
	private ResultVo result;

	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}

	public class DatalistVo{
		private String content;
		private String title;
		private String send_man_name;
		private String send_man;
		/**
		 * Both unreadState and unreadNum are plain ints, so a value that was never set reads as 0
		 * rather than null.
		 */
		private int unreadState;
		private String date;
		private String headPort;
		private String email_id;
		private String get_man;
		private String get_man_name;
		private int unreadNum;
		
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getSend_man_name() {
			return send_man_name;
		}
		public void setSend_man_name(String send_man_name) {
			this.send_man_name = send_man_name;
		}
		public String getSend_man() {
			return send_man;
		}
		public void setSend_man(String send_man) {
			this.send_man = send_man;
		}
		public int getUnreadState() {
			return unreadState;
		}
		public void setUnreadState(int unreadState) {
			this.unreadState = unreadState;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getHeadPort() {
			return headPort;
		}
		public void setHeadPort(String headPort) {
			this.headPort = headPort;
		}
		public String getEmail_id() {
			return email_id;
		}
		public void setEmail_id(String email_id) {
			this.email_id = email_id;
		}
		public String getGet_man() {
			return get_man;
		}
		public void setGet_man(String get_man) {
			this.get_man = get_man;
		}
		public String getGet_man_name() {
			return get_man_name;
		}
		public void setGet_man_name(String get_man_name) {
			this.get_man_name = get_man_name;
		}
		public int getUnreadNum() {
			return unreadNum;
		}
		public void setUnreadNum(int unreadNum) {
			this.unreadNum = unreadNum;
		}
	}
	
	public class ConditionVo{
		/**
		 * Paging values sit beside uid, token and state. total, count and page default to 0, so an
		 * unset condition reads as page 0 of 0.
		 */
		private int total;
		private String uid;
		private int count;
		private String token;
		private int page;
		private int state;
		
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
	}
	
	public class ResultVo{
		/**
		 * Neither field is initialized and neither getter substitutes a default, so both can be
		 * null.
		 */
		private ConditionVo condition;
		private List<DatalistVo> datalist;
		
		public List<DatalistVo> getDatalist() {
			return datalist;
		}
		public void setDatalist(List<DatalistVo> datalist) {
			this.datalist = datalist;
		}
		public ConditionVo getCondition() {
			return condition;
		}
		public void setCondition(ConditionVo condition) {
			this.condition = condition;
		}
	}
}
