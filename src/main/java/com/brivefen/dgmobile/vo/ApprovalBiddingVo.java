/*
 * Holds a result about one bid: the outer object owns an ApprovalBRVo whose datalist is a single
 * ApprovalBRDVo and whose condition is an ApprovalBRCVo carrying cfid. ApprovalBRDVo holds price,
 * count, unit and winner strings, a list of ApprovalBRDBVo bidding records and one ApprovalBRDDVo
 * with the asset details. All nested types are inner (non-static) classes created through an
 * existing ApprovalBiddingVo. Only the String getters of ApprovalBRDBVo and ApprovalBRDVo turn a
 * stored null into "", so callers reading those never get null.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class ApprovalBiddingVo extends BaseVo {

	/**
	 * Eleven asset fields default to "" but their getters return the stored value unguarded, so a
	 * null passed to a setter comes back as null here, unlike the guarded getters of the two
	 * classes below.
	 */
	public class ApprovalBRDDVo {
		private String assetName = "";
		private String landArea = "";
		private String assetPlace = "";
		private String callingAppeal = "";
		private String assetFormerly = "";
		private String buildArea = "";
		private String assetSpec = "";
		private String bidMode = "";
		private String type = "";
		private String assetCode = "";
		private String assetPurpose = "";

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

		public String getCallingAppeal() {
			return callingAppeal;
		}

		public void setCallingAppeal(String callingAppeal) {
			this.callingAppeal = callingAppeal;
		}

		public String getAssetFormerly() {
			return assetFormerly;
		}

		public void setAssetFormerly(String assetFormerly) {
			this.assetFormerly = assetFormerly;
		}

		public String getBuildArea() {
			return buildArea;
		}

		public void setBuildArea(String buildArea) {
			this.buildArea = buildArea;
		}

		public String getAssetSpec() {
			return assetSpec;
		}

		public void setAssetSpec(String assetSpec) {
			this.assetSpec = assetSpec;
		}

		public String getBidMode() {
			return bidMode;
		}

		public void setBidMode(String bidMode) {
			this.bidMode = bidMode;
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

		public String getAssetPurpose() {
			return assetPurpose;
		}

		public void setAssetPurpose(String assetPurpose) {
			this.assetPurpose = assetPurpose;
		}
	}

	/**
	 * One entry of ApprovalBRDVo.biddingInfo; all three getters map null to "", so a record whose
	 * fields were set to null still reads as empty strings.
	 */
	public class ApprovalBRDBVo {
		private String biddingCount = "";
		private String highestBidding_amt = "";
		private String biddingMan = "";

		public String getBiddingCount() {
			// The check covers setBiddingCount(null) overwriting the "" default: after that call
			// this returns "" rather than null, while the field itself stays null.
			return biddingCount == null ? "" : biddingCount;
		}

		public void setBiddingCount(String biddingCount) {
			this.biddingCount = biddingCount;
		}

		public String getHighestBidding_amt() {
			return highestBidding_amt == null ? "" : highestBidding_amt;
		}

		public void setHighestBidding_amt(String highestBidding_amt) {
			this.highestBidding_amt = highestBidding_amt;
		}

		public String getBiddingMan() {
			return biddingMan == null ? "" : biddingMan;
		}

		public void setBiddingMan(String biddingMan) {
			this.biddingMan = biddingMan;
		}
	}

	public class ApprovalBRDVo {
		private String bidPrice = "";
		private String totalNum = "";
		private String unit = "";
		private String winner = "";
		/**
		 * Starts empty so a result with no bids reads as a zero-size list; the list is returned
		 * and replaced by reference, and unlike the String getters it is not guarded, so
		 * setBiddingInfo(null) makes getBiddingInfo return null.
		 */
		private List<ApprovalBRDBVo> biddingInfo = new ArrayList<ApprovalBRDBVo>();
		private ApprovalBRDDVo dealingProj = new ApprovalBRDDVo();

		public String getBidPrice() {
			// Same null-to-empty rule as ApprovalBRDBVo; the value stays text, so an amount is
			// neither parsed nor rounded here.
			return bidPrice == null ? "" : bidPrice;
		}

		public void setBidPrice(String bidPrice) {
			this.bidPrice = bidPrice;
		}

		public String getTotalNum() {
			return totalNum == null ? "" : totalNum;
		}

		public void setTotalNum(String totalNum) {
			this.totalNum = totalNum;
		}

		public String getUnit() {
			return unit == null ? "" : unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getWinner() {
			return winner == null ? "" : winner;
		}

		public void setWinner(String winner) {
			this.winner = winner;
		}

		public List<ApprovalBRDBVo> getBiddingInfo() {
			return biddingInfo;
		}

		public void setBiddingInfo(List<ApprovalBRDBVo> biddingInfo) {
			this.biddingInfo = biddingInfo;
		}

		/**
		 * Not null-guarded either, so it stays non-null only while no caller passes null to
		 * setDealingProj.
		 */
		public ApprovalBRDDVo getDealingProj() {
			return dealingProj;
		}

		public void setDealingProj(ApprovalBRDDVo dealingProj) {
			this.dealingProj = dealingProj;
		}
	}

	public class ApprovalBRCVo {
		private String cfid = "";

		public String getCfid() {
			return cfid;
		}

		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
	}

	public class ApprovalBRVo {
		private ApprovalBRDVo datalist = new ApprovalBRDVo();
		private ApprovalBRCVo condition = new ApprovalBRCVo();

		public ApprovalBRDVo getDatalist() {
			return datalist;
		}

		public void setDatalist(ApprovalBRDVo datalist) {
			this.datalist = datalist;
		}

		public ApprovalBRCVo getCondition() {
			return condition;
		}

		public void setCondition(ApprovalBRCVo condition) {
			this.condition = condition;
		}
	}

	/**
	 * Created eagerly so getResult().getDatalist().getBiddingInfo() is non-null on a new instance.
	 */
	private ApprovalBRVo result = new ApprovalBRVo();

	public ApprovalBRVo getResult() {
		return result;
	}

	public void setResult(ApprovalBRVo result) {
		this.result = result;
	}
}
