/*
 * Holds an intended person's details in a form that can go through Java serialization: result
 * wraps one datalist object with labelled lines, former-lessee data, partners and an ID-card file
 * path and name. Every nested class is Serializable with its own serialVersionUID, since
 * serializing an object graph fails on any member whose class is not Serializable.
 */
package com.brivefen.dgmobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of an intended person's details: result.datalist.
 */
public class InteregDetailVo extends BaseVo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible changes; changing it makes
	 * older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	/**
	 * A non-static inner class holds a hidden reference to its enclosing object, so serializing it
	 * also writes that object; this works because the outer class is Serializable too.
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

		private List<ListVo> list = new ArrayList<ListVo>();
		/**
		 * oldLessee is a plain flag; nothing here checks it against whether oldLesseeList is empty
		 * or oldLesseeText is set.
		 */
		private boolean oldLessee = false;
		private List<OldLesseeListVo> oldLesseeList = new ArrayList<OldLesseeListVo>();
		private String oldLesseeText = "";
		private List<PartnersVo> partners = new ArrayList<PartnersVo>();
		private String idcardFilepath = "";
		private String fileName = "";

		public List<ListVo> getList() {
			return list;
		}

		public boolean isOldLessee() {
			return oldLessee;
		}

		public List<OldLesseeListVo> getOldLesseeList() {
			return oldLesseeList;
		}

		public String getOldLesseeText() {
			return oldLesseeText;
		}

		public List<PartnersVo> getPartners() {
			return partners;
		}

		public String getIdcardFilepath() {
			return idcardFilepath;
		}

		public String getFileName() {
			return fileName;
		}
	}

	public class ListVo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each line has a key, a display name and a value, all strings starting empty.
		 */
		private String key = "";
		private String name = "";
		private String value = "";

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}

	public class OldLesseeListVo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String fid = "";
		private String name = "";

		public String getFid() {
			return fid;
		}

		public String getName() {
			return name;
		}
	}

	public class PartnersVo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name = "";
		private String idCard = "";

		public String getName() {
			return name;
		}

		public String getIdCard() {
			return idCard;
		}
	}
}
