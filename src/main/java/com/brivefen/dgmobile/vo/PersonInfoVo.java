/*
 * Models a person's details reply: result holds a single datalist object, not a list, whose fields
 * are contact and profile strings plus two string lists, orgName and roles. The outer class and
 * both nested classes implement Serializable, each with its own serialVersionUID of 1, and every
 * field starts as an empty string or empty list and is exposed by a getter only.
 */
package com.brivefen.dgmobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a person's details: result.datalist.
 */
public class PersonInfoVo extends BaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to its enclosing PersonInfoVo;
	 * serializing it also writes that enclosing object, which therefore has to be Serializable as
	 * well.
	 */
	public class ResultVo implements Serializable {

		private static final long serialVersionUID = 1L;

		private DatalistVo datalist = new DatalistVo();

		public DatalistVo getDatalist() {
			return datalist;
		}
	}

	public class DatalistVo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String userName = "";
		private String sex = "";
		private String idCard = "";
		private String phone = "";
		private String phone2 = "";
		private String email = "";
		private String fax = "";
		private String postCode = "";
		private String region = "";
		private String address = "";
		private String preType = "";
		private String headPortrait = "";
		/**
		 * orgName is a list, so one person can carry several organisation names; it and roles
		 * start as empty lists rather than null.
		 */
		private List<String> orgName = new ArrayList<String>();
		private List<String> roles = new ArrayList<String>();

		public String getUserName() {
			return userName;
		}

		public String getSex() {
			return sex;
		}

		public String getIdCard() {
			return idCard;
		}

		public String getPhone() {
			return phone;
		}

		public String getPhone2() {
			return phone2;
		}

		public String getEmail() {
			return email;
		}

		public String getFax() {
			return fax;
		}

		public String getPostCode() {
			return postCode;
		}

		public String getRegion() {
			return region;
		}

		public String getAddress() {
			return address;
		}

		public String getPreType() {
			return preType;
		}

		public String getHeadPortrait() {
			return headPortrait;
		}

		public List<String> getOrgName() {
			return orgName;
		}

		public List<String> getRoles() {
			return roles;
		}
	}
}
