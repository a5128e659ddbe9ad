/*
 * Holds a result as a tree of mutable beans: the outer object owns one ResultVo, which holds a
 * list of DatalistVo rows and one ConditionVo. All three nested types are inner (non-static)
 * classes, so each must be created through an existing ApplySubProjectVo, as in outer.new
 * DatalistVo(), and keeps a reference to that instance. Every String field starts as "" so an
 * unset value reads back as empty text, until a setter stores something else, null included.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class ApplySubProjectVo extends BaseVo {
	
	public class DatalistVo{
		private String name = "";
		private String order = "";
		private String time = "";
		private String assetName = "";
		private String fid = "";
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getOrder() {
			return order;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getAssetName() {
			return assetName;
		}
		public void setAssetName(String assetName) {
			this.assetName = assetName;
		}
		public String getFid() {
			return fid;
		}
		public void setFid(String fid) {
			this.fid = fid;
		}
		
	}
	
	public class ConditionVo{
		private String wincode = "";
		private String cfid = "";
		private String uid = "";
		public String getWincode() {
			return wincode;
		}
		public void setWincode(String wincode) {
			this.wincode = wincode;
		}
		public String getCfid() {
			return cfid;
		}
		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
	}
	
	public class ResultVo{
		/**
		 * Starts as an empty ArrayList, so a fresh result has zero rows rather than a null list;
		 * setDatalist keeps the caller's list itself and getDatalist hands out that same list, so
		 * adding to it changes this object.
		 */
		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();
		private ConditionVo condition = new ConditionVo();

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

	/**
	 * Created eagerly so getResult().getDatalist() works on a new instance without null checks;
	 * setResult(null) would remove that guarantee for later readers.
	 */
	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}
}
