/*
 * Models an online bidding status reply. The outer object owns one ResultVo, which pairs a
 * ConditionVo naming the project with a single DatalistVo of auction state. DatalistVo holds
 * prices, end time, the current round and a list of BidRoundVo entries, each with a round number,
 * time, price and state. Prices and times are strings, so arithmetic such as adding minAddPrice to
 * NPrice needs parsing first; for example, "100" and "5" give 105 only after conversion. Every
 * field starts non-null, and the inner classes are non-static.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线竞价 定时器
 */
public class OnlineBidVo extends BaseVo {
	
	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}
	
	public class ResultVo{
		private DatalistVo datalist = new DatalistVo();		//底层数据
		private ConditionVo condition = new ConditionVo();	//判断回传的条件
		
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
		private String nowRounddelayTimes ="";	// 当前轮是否有延时
		private String endTime = "";
		/**
		 * AllBidRound and NPrice start with capitals, so their setters assign without this; the
		 * getters are getAllBidRound and getNPrice.
		 */
		private List<BidRoundVo> AllBidRound = new ArrayList<OnlineBidVo.BidRoundVo>();
		private String startPrice = ""; 	//底价
		private String NPrice = "";			//最新报价金额
		private String unit = ""; 			//货币类型
		private String minAddPrice = ""; 	//最低竞价金额
		private String nowNo = "";			//最新报价轮
		/**
		 * Stored as an int, not a boolean. It defaults to 0 and changes only through setPricounts.
		 */
		private int pricounts = 0; 			//是否有保证金
		
		
		public int getPricounts() {
			return pricounts;
		}
		public void setPricounts(int pricounts) {
			this.pricounts = pricounts;
		}
		
		public String getNowRounddelayTimes() {
			return nowRounddelayTimes;
		}
		public String getUnit() {
			return unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public void setNowRounddelayTimes(String nowRounddelayTimes) {
			this.nowRounddelayTimes = nowRounddelayTimes;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		/**
		 * Returns the stored list itself, so rounds the caller adds or removes change this object.
		 */
		public List<BidRoundVo> getAllBidRound() {
			return AllBidRound;
		}
		public void setAllBidRound(List<BidRoundVo> allBidRound) {
			AllBidRound = allBidRound;
		}
		public String getStartPrice() {
			return startPrice;
		}
		public void setStartPrice(String startPrice) {
			this.startPrice = startPrice;
		}
		public String getNPrice() {
			return NPrice;
		}
		public void setNPrice(String nPrice) {
			NPrice = nPrice;
		}
		public String getMinAddPrice() {
			return minAddPrice;
		}
		public void setMinAddPrice(String minAddPrice) {
			this.minAddPrice = minAddPrice;
		}
		public String getNowNo() {
			return nowNo;
		}
		public void setNowNo(String nowNo) {
			this.nowNo = nowNo;
		}
		
	}
	
	public class BidRoundVo{
		private String state = "";				//如果没有state属性信息，就是最后一轮 如果有延时，就显示3  0=轮次、 2= 报价轮
		private String offerTime = "";			//报价时间
		private String bidNo = "";				//报价轮
		private String price = "";				//报价金额
		/**
		 * An int defaulting to 0, set separately from state; changing one does not change the
		 * other.
		 */
		private int nothing = 0;				//是否是最后一轮
		
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getOfferTime() {
			return offerTime;
		}
		public void setOfferTime(String offerTime) {
			this.offerTime = offerTime;
		}
		public String getBidNo() {
			return bidNo;
		}
		public void setBidNo(String bidNo) {
			this.bidNo = bidNo;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public int getNothing() {
			return nothing;
		}
		public void setNothing(int nothing) {
			this.nothing = nothing;
		}
		
	}
	
	public class ConditionVo{
		private String projId = "";		//出售id projectId

		public String getProjId() {
			return projId;
		}

		public void setProjId(String projId) {
			this.projId = projId;
		}
		
	}

}
