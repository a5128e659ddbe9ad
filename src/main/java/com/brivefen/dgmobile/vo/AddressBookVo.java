/*
 * Holds one parsed address-book or person-search reply as a tree: the BaseVo code and message,
 * then result with a paging condition and the list of people. Callers read down from getResult.
 * Each field has a non-null initial value, and each getter returns the held object itself, so
 * edits to a returned list change this reply.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the address book and person search: result.condition paging (as strings) and result.datalist people.
 */
public class AddressBookVo extends BaseVo {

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

		/**
		 * Paging values are strings that start empty, so Integer.parseInt on an unset value throws
		 * NumberFormatException; check before parsing.
		 */
		private String page = "";
		private String count = "";
		private String total = "";

		public String getPage() {
			return page;
		}

		public String getCount() {
			return count;
		}

		public String getTotal() {
			return total;
		}
	}

	public class DatalistVo {

		private String fid = "";
		private String userName = "";
		private String orgName = "";
		private String orgCode = "";

		public String getFid() {
			return fid;
		}

		public String getUserName() {
			return userName;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getOrgCode() {
			return orgCode;
		}
	}
}
