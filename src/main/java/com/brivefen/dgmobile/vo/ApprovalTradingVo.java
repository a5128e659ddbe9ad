/*
 * Holds a trading information response as nested mutable objects. The outer object owns a
 * ResultVo, whose DatalistVo groups three parts: an ApprovalTBVo, an ApprovalTDVo and an
 * ApprovalTCVo. Every constructor down the chain builds its children and sets each string field to
 * an empty string, so a new object has no null fields. Only ApprovalTBVo guards its getters
 * against null; the other getters return whatever the setters stored. All nested classes are
 * non-static inner classes, so each instance needs an enclosing ApprovalTradingVo to be created.
 */
package com.brivefen.dgmobile.vo;

/**
 * 交易信息
 */

public class ApprovalTradingVo extends BaseVo
{
	/**
	 * Built in the constructor, so getResult returns a non-null object unless setResult was given
	 * null.
	 */
	private ResultVo result;
	public ApprovalTradingVo()
	{
		result = new ResultVo();
	}
	
	public class ResultVo
	{
		private DatalistVo datalist;
		public ResultVo()
		{
			datalist = new DatalistVo();
		}
		public DatalistVo getDatalist() {
			return datalist;
		}
		public void setDatalist(DatalistVo datalist) {
			this.datalist = datalist;
		}
		
	}
	public class DatalistVo
	{
		private ApprovalTBVo basic;
		private ApprovalTDVo dealingProj;
		private ApprovalTCVo condition;
		/**
		 * Builds all three sections eagerly, so getBasic, getDealingProj and getCondition return
		 * non-null objects until a setter replaces one with null.
		 */
		public DatalistVo()
		{
			basic = new ApprovalTBVo();
			dealingProj = new ApprovalTDVo();
			condition = new ApprovalTCVo();
		}
		public ApprovalTBVo getBasic() {
			return basic;
		}
		public void setBasic(ApprovalTBVo basic) {
			this.basic = basic;
		}
		public ApprovalTDVo getDealingProj() {
			return dealingProj;
		}
		public void setDealingProj(ApprovalTDVo dealingProj) {
			this.dealingProj = dealingProj;
		}
		public ApprovalTCVo getCondition() {
			return condition;
		}
		public void setCondition(ApprovalTCVo condition) {
			this.condition = condition;
		}
		
	}
	/**
	 * Basic section whose getters substitute an empty string for null. For example, after
	 * setName(null) the field holds null but getName() returns "". A caller can therefore
	 * concatenate or display these values without checking for null.
	 */
	public class ApprovalTBVo
	{
		private String name;
		private String bidBeginTime;
		private String dealAddress;
		private String bidEndTime;
		public ApprovalTBVo()
		{
			name = "";
			bidBeginTime = "";
			dealAddress = "";
			bidEndTime = "";
		}
		public String getName() {
			return name == null?"":name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getBidBeginTime() {
			return bidBeginTime == null?"":bidBeginTime;
		}
		public void setBidBeginTime(String bidBeginTime) {
			this.bidBeginTime = bidBeginTime;
		}
		public String getDealAddress() {
			return dealAddress == null?"":dealAddress;
		}
		public void setDealAddress(String dealAddress) {
			this.dealAddress = dealAddress;
		}
		public String getBidEndTime() {
			return bidEndTime == null?"":bidEndTime;
		}
		public void setBidEndTime(String bidEndTime) {
			this.bidEndTime = bidEndTime;
		}
		
	}
	/**
	 * Fourteen string fields, all starting empty. Unlike ApprovalTBVo, these getters return the
	 * field as is, so after setAssetName(null), getAssetName() returns null.
	 */
	public class ApprovalTDVo
	{
		private String assetName;
		private String landArea;
		private String assetPlace;
		private String callingAppeal;
		private String publishTime;
		private String assetSpec;
		private String type;
		private String assetCode;
		private String assetFormerly;
		private String publisherName;
		private String buildArea;
		private String bidMode;
		private String stateText;
		private String assetPurpose;
		public ApprovalTDVo()
		{
			assetName = "";
			landArea = "";
			assetPlace = "";
			callingAppeal = "";
			publishTime = "";
			assetSpec = "";
			type = "";
			assetCode = "";
			assetFormerly = "";
			publisherName = "";
			buildArea = "";
			bidMode = "";
			stateText = "";
			assetPurpose = "";
		}
		public String getAssetName() {
			return assetName;
		}
		public void setAssetName(String assetName) {
			this.assetName = assetName;
		}
		public String getLandArea() {
			return landArea;
		}
		public void setLandArea(String landArea) {
			this.landArea = landArea;
		}
		public String getAssetPlace() {
			return assetPlace;
		}
		public void setAssetPlace(String assetPlace) {
			this.assetPlace = assetPlace;
		}
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public String getCallingAppeal() {
			return callingAppeal;
		}
		public void setCallingAppeal(String callingAppeal) {
			this.callingAppeal = callingAppeal;
		}
		public String getAssetSpec() {
			return assetSpec;
		}
		public void setAssetSpec(String assetSpec) {
			this.assetSpec = assetSpec;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getAssetCode() {
			return assetCode;
		}
		public void setAssetCode(String assetCode) {
			this.assetCode = assetCode;
		}
		public String getAssetFormerly() {
			return assetFormerly;
		}
		public void setAssetFormerly(String assetFormerly) {
			this.assetFormerly = assetFormerly;
		}
		public String getPublisherName() {
			return publisherName;
		}
		public void setPublisherName(String publisherName) {
			this.publisherName = publisherName;
		}
		public String getBuildArea() {
			return buildArea;
		}
		public void setBuildArea(String buildArea) {
			this.buildArea = buildArea;
		}
		public String getBidMode() {
			return bidMode;
		}
		public void setBidMode(String bidMode) {
			this.bidMode = bidMode;
		}
		public String getStateText() {
			return stateText;
		}
		public void setStateText(String stateText) {
			this.stateText = stateText;
		}
		public String getAssetPurpose() {
			return assetPurpose;
		}
		public void setAssetPurpose(String assetPurpose) {
			this.assetPurpose = assetPurpose;
		}
		
	}
	/**
	 * Carries only a cfid string, empty by default. Its getter does not guard against null, so a
	 * null stored through setCfid is returned unchanged.
	 */
	public class ApprovalTCVo
	{
		private String cfid;
		public ApprovalTCVo()
		{
			cfid = "";
		}
		public String getCfid() {
			return cfid;
		}
		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
		
	}
	/**
	 * Returns the live ResultVo rather than a copy, so changes made through it are seen by this
	 * object.
	 */
	public ResultVo getResult() {
		return result;
	}
	public void setResult(ResultVo result) {
		this.result = result;
	}
	
	
}
