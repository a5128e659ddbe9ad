/*
 * Holds a large-funds application response. A ResultVo pairs a ConditionVo of cfid and uid with a
 * DatalistVo that holds three lists: annex, sdlist and fromList entries. Every constructor fills
 * strings with empty strings and lists with new ArrayLists. In AnnexVo, SdlistVo and FromlistVo,
 * every string getter except getAmount returns an empty string when the field holds null.
 * ConditionVo's getters and getAmount return null if null was set.
 */
package com.brivefen.dgmobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大额资金申请
 */

public class BigFundsVo extends BaseVo implements Serializable
{
	private ResultVo result;
	public BigFundsVo(){
		result = new ResultVo();
	}

	/**
	 * Each nested class implements Serializable but is an inner class, so its serialized form
	 * includes the enclosing instance it belongs to.
	 */
	public class ResultVo implements Serializable{
		private DatalistVo datalist;
		private ConditionVo condition;
		public ResultVo(){
			datalist = new DatalistVo();
			condition = new ConditionVo();
		}
		public DatalistVo getDatalist() {
			return datalist;
		}
		public void setDatalist(DatalistVo datalist) {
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
	 * annex is typed ArrayList while sdlist and fromList are List. setAnnex therefore needs an
	 * ArrayList, but the other two setters take any List.
	 */
	public class DatalistVo implements Serializable{
		private ArrayList<AnnexVo> annex;
		private List<SdlistVo> sdlist;
		private List<FromlistVo> fromList;
		public DatalistVo(){
			annex = new ArrayList<AnnexVo>();
			sdlist = new ArrayList<SdlistVo>();
			fromList = new ArrayList<FromlistVo>();
		}
		public ArrayList<AnnexVo> getAnnex() {
			return annex;
		}
		public void setAnnex(ArrayList<AnnexVo> annex) {
			this.annex = annex;
		}
		public List<SdlistVo> getSdlist() {
			return sdlist;
		}
		public void setSdlist(List<SdlistVo> sdlist) {
			this.sdlist = sdlist;
		}
		public List<FromlistVo> getFromList() {
			return fromList;
		}
		public void setFromList(List<FromlistVo> fromList) {
			this.fromList = fromList;
		}

	}

	public class ConditionVo implements Serializable{

		private String cfid;
		private String uid;
		public ConditionVo(){
			cfid = "";
			uid = "";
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

	public class AnnexVo implements Serializable{

		private String annex_nam;
		private String annex_fid;
		public AnnexVo(){
			annex_nam = "";
			annex_fid = "";
		}
		public String getAnnex_nam() {
			// Returns "" for a stored null, so an attachment with no name still yields a usable
			// string.
			return annex_nam == null?"":annex_nam;
		}
		public void setAnnex_nam(String annex_nam) {
			this.annex_nam = annex_nam;
		}
		public String getAnnex_fid() {
			return annex_fid == null?"":annex_fid;
		}
		public void setAnnex_fid(String annex_fid) {
			this.annex_fid = annex_fid;
		}

	}
	public class SdlistVo implements Serializable{
		private String name;
		private String key;
		private String value;
		public SdlistVo(){
			name = "";
			key = "";
			value = "";
		}

		public String getKey() {
			return key == null?"":key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value == null?"":value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getName() {
			return name == null?"":name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
	public class FromlistVo implements Serializable{
		private String amount;
		private String status;
		private String applyDate;
		private String percent;
		public FromlistVo(){
			amount="";
			status = "";
			applyDate = "";
			percent = "";
		}

		/**
		 * Returns the field unchanged, unlike the other getters in this class. After
		 * setAmount(null) this returns null, whereas setStatus(null) makes getStatus() return "".
		 */
		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getStatus() {
			return status == null?"":status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getApplyDate() {
			return applyDate == null?"":applyDate;
		}

		public void setApplyDate(String applyDate) {
			this.applyDate = applyDate;
		}

		public String getPercent() {
			return percent == null?"":percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}
	}


	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}

}
