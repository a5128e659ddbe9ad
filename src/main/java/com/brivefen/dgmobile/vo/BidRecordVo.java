/*
 * Holds a bid record response. A ResultVo pairs a ConditionVo of uid and bidPersonId with a
 * DatalistVo. The DatalistVo holds deposit, blance, title and code strings plus a list of
 * DateListVo entries. Constructors build every level, filling strings with empty strings, ints
 * with 0 and the list with a new ArrayList. Getters return the stored objects directly, and
 * setters keep the reference they are given.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class BidRecordVo extends BaseVo
{
	private ResultVo result;
	public BidRecordVo(){
		result = new ResultVo();
	}
	public class ResultVo{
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

	public class DatalistVo{
		private String deposit;
		private String blance;
		private String title;
		private String code;
		/**
		 * The element type DateListVo differs from the enclosing DatalistVo only in spelling and
		 * case; the two are separate types.
		 */
		private List<DateListVo> dateList;
		public DatalistVo(){
			deposit = "";
			blance = "";
			title = "";
			code = "";
			dateList = new ArrayList<DateListVo>();
		}
		public String getDeposit() {
			return deposit;
		}
		public void setDeposit(String deposit) {
			this.deposit = deposit;
		}
		public String getBlance() {
			return blance;
		}
		public void setBlance(String blance) {
			this.blance = blance;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public List<DateListVo> getDateList() {
			return dateList;
		}
		public void setDateList(List<DateListVo> dateList) {
			this.dateList = dateList;
		}

	}

	public class DateListVo{
		private String occur;
		/**
		 * type is an int defaulting to 0, so an entry that was never set reads as type 0, not as
		 * missing. occur and occurTime stay strings.
		 */
		private int type;
		private String occurTime;
		public DateListVo(){
			occur = "";
			type = 0;
			occurTime = "";
		}
		public String getOccur() {
			return occur;
		}
		public void setOccur(String occur) {
			this.occur = occur;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getOccurTime() {
			return occurTime;
		}
		public void setOccurTime(String occurTime){
			this.occurTime = occurTime;
		}

	}

	public class ConditionVo{

		private String uid;
		private String bidPersonId;
		public ConditionVo(){
			uid = "";
			bidPersonId = "";
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getBidPersonId() {
			return bidPersonId;
		}
		public void setBidPersonId(String bidPersonId) {
			this.bidPersonId = bidPersonId;
		}

	}

	/**
	 * Returns the live ResultVo, so changes to its datalist or condition are seen by this object.
	 */
	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}

}
