/*
 * Holds a result about one item, split into three sections: the outer object owns a ResultVo whose
 * datalist is a single DatalistVo (not a list) and whose condition is a ConditionVo with cfid.
 * DatalistVo gathers an ApprovalCBVo with publication fields, time windows, a contract clause and
 * attached files, an ApprovalCDVo with asset details, and an ApprovalCWVo with bid dates and
 * related settings. Every nested type is an inner (non-static) class, so it must be created
 * through an existing ApprovalConfirmVo, and every level is built in its field initializer, so a
 * new instance can be walked down to any leaf without null checks. Leaf values are Strings
 * defaulting to "" and returned exactly as set, null included.
 */
package com.brivefen.dgmobile.vo;

import com.brivefen.dgmobile.data.FileListInfo;

import java.util.ArrayList;
import java.util.List;

public class ApprovalConfirmVo extends BaseVo {

	/**
	 * Has the same eleven asset fields as ApprovalBiddingVo.ApprovalBRDDVo but is a separate type,
	 * so a value of one cannot be assigned to the other and a field added to one class does not
	 * appear in the other.
	 */
	public class ApprovalCDVo {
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
	 * Dates and amounts here are plain Strings, so no format is enforced; bidStartDate and
	 * bidEndDate are never compared, so an end before the start is stored as given.
	 */
	public class ApprovalCWVo {
		private String bidStartDate = "";
		private String bidEndDate = "";
		private String bidAddTime = "";
		private String bidAddMoney = "";
		private String maxDelay = "";
		private String bank = "";
		private String verifyDate = "";
		private String verifyItem = "";
		private String priorPersonNo = "";
		private String priorBusinessNo = "";
		private String priorBusinessName = "";
		
		public String getBidStartDate() {
			return bidStartDate;
		}
		public void setBidStartDate(String bidStartDate) {
			this.bidStartDate = bidStartDate;
		}
		public String getBidEndDate() {
			return bidEndDate;
		}
		public void setBidEndDate(String bidEndDate) {
			this.bidEndDate = bidEndDate;
		}
		public String getBidAddTime() {
			return bidAddTime;
		}
		public void setBidAddTime(String bidAddTime) {
			this.bidAddTime = bidAddTime;
		}
		public String getBidAddMoney() {
			return bidAddMoney;
		}
		public void setBidAddMoney(String bidAddMoney) {
			this.bidAddMoney = bidAddMoney;
		}
		public String getMaxDelay() {
			return maxDelay;
		}
		public void setMaxDelay(String maxDelay) {
			this.maxDelay = maxDelay;
		}
		public String getBank() {
			return bank;
		}
		public void setBank(String bank) {
			this.bank = bank;
		}
		public String getVerifyDate() {
			return verifyDate;
		}
		public void setVerifyDate(String verifyDate) {
			this.verifyDate = verifyDate;
		}
		public String getVerifyItem() {
			return verifyItem;
		}
		public void setVerifyItem(String verifyItem) {
			this.verifyItem = verifyItem;
		}
		public String getPriorPersonNo() {
			return priorPersonNo;
		}
		public void setPriorPersonNo(String priorPersonNo) {
			this.priorPersonNo = priorPersonNo;
		}
		public String getPriorBusinessNo() {
			return priorBusinessNo;
		}
		public void setPriorBusinessNo(String priorBusinessNo) {
			this.priorBusinessNo = priorBusinessNo;
		}
		public String getPriorBusinessName() {
			return priorBusinessName;
		}
		public void setPriorBusinessName(String priorBusinessName) {
			this.priorBusinessName = priorBusinessName;
		}
	}

	/**
	 * Paired fields such as jyxxfbsjFrom/jyxxfbsjTo and patternStartTime/patternEndTime hold the
	 * two ends of a range as separate strings with no ordering check between them.
	 */
	public class ApprovalCBVo {
		private String purposePersonCondition = "";
		private String publishTime = "";
		private String jyxxfbsjFrom = "";
		private String payRemark = "";
		private String publishUser = "";
		private String jyxxfbsjTo = "";
		private String code = "";
		private String contractClause = "";
		private String limitPayTime = "";
		private String lxr = "";
		private String limitRegisterTime = "";
		private String patternEndTime = "";
		private String lxdh = "";
		private String name = "";
		private String patternStartTime = "";
		private String publish = "";
		private String remark = "";
		/**
		 * Starts as an empty list of FileListInfo so an item with no attachments reads as zero
		 * files; getFiles returns this same list and setFiles stores the caller's list without
		 * copying, so later changes through either reference are shared.
		 */
		private List<FileListInfo> files = new ArrayList<FileListInfo>();
		
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getPurposePersonCondition() {
			return purposePersonCondition;
		}
		public void setPurposePersonCondition(String purposePersonCondition) {
			this.purposePersonCondition = purposePersonCondition;
		}
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public String getJyxxfbsjFrom() {
			return jyxxfbsjFrom;
		}
		public void setJyxxfbsjFrom(String jyxxfbsjFrom) {
			this.jyxxfbsjFrom = jyxxfbsjFrom;
		}
		public String getPayRemark() {
			return payRemark;
		}
		public void setPayRemark(String payRemark) {
			this.payRemark = payRemark;
		}
		public String getPublishUser() {
			return publishUser;
		}
		public void setPublishUser(String publishUser) {
			this.publishUser = publishUser;
		}
		public String getJyxxfbsjTo() {
			return jyxxfbsjTo;
		}
		public void setJyxxfbsjTo(String jyxxfbsjTo) {
			this.jyxxfbsjTo = jyxxfbsjTo;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getContractClause() {
			return contractClause;
		}
		public void setContractClause(String contractClause) {
			this.contractClause = contractClause;
		}
		public String getLimitPayTime() {
			return limitPayTime;
		}
		public void setLimitPayTime(String limitPayTime) {
			this.limitPayTime = limitPayTime;
		}
		public String getLxr() {
			return lxr;
		}
		public void setLxr(String lxr) {
			this.lxr = lxr;
		}
		public String getLimitRegisterTime() {
			return limitRegisterTime;
		}
		public void setLimitRegisterTime(String limitRegisterTime) {
			this.limitRegisterTime = limitRegisterTime;
		}
		public String getPatternEndTime() {
			return patternEndTime;
		}
		public void setPatternEndTime(String patternEndTime) {
			this.patternEndTime = patternEndTime;
		}
		public String getLxdh() {
			return lxdh;
		}
		public void setLxdh(String lxdh) {
			this.lxdh = lxdh;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPatternStartTime() {
			return patternStartTime;
		}
		public void setPatternStartTime(String patternStartTime) {
			this.patternStartTime = patternStartTime;
		}
		public String getPublish() {
			return publish;
		}
		public void setPublish(String publish) {
			this.publish = publish;
		}
		public List<FileListInfo> getFiles() {
			return files;
		}
		public void setFiles(List<FileListInfo> files) {
			this.files = files;
		}
	}

	/**
	 * Shares its simple name with ApplySubProjectVo.DatalistVo but is a different inner type;
	 * there it is one row of a list, here it is the whole single payload, so qualified names must
	 * pick the right outer class.
	 */
	public class DatalistVo {
		private ApprovalCBVo basic = new ApprovalCBVo();
		private ApprovalCDVo dealingProj = new ApprovalCDVo();
		private ApprovalCWVo wsjy = new ApprovalCWVo();
		
		public ApprovalCBVo getBasic() {
			return basic;
		}
		public void setBasic(ApprovalCBVo basic) {
			this.basic = basic;
		}
		public ApprovalCDVo getDealingProj() {
			return dealingProj;
		}
		public void setDealingProj(ApprovalCDVo dealingProj) {
			this.dealingProj = dealingProj;
		}
		public ApprovalCWVo getWsjy() {
			return wsjy;
		}
		public void setWsjy(ApprovalCWVo wsjy) {
			this.wsjy = wsjy;
		}
	}

	/**
	 * Carries only cfid, like the condition types in ApplyTradingVo and ApprovalBiddingVo, yet is
	 * its own inner type, so instances cannot be shared across those classes.
	 */
	public class ConditionVo {
		private String cfid = "";

		public String getCfid() {
			return cfid;
		}

		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
	}
	
	public class ResultVo{
		/**
		 * Both parts are created eagerly, so getResult().getDatalist().getBasic().getFiles()
		 * yields an empty list on a new instance.
		 */
		private DatalistVo datalist = new DatalistVo();
		private ConditionVo condition = new ConditionVo();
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
	 * Replacing it through setResult swaps the whole tree at once; readers holding the old
	 * ResultVo keep seeing the old values.
	 */
	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public void setResult(ResultVo result) {
		this.result = result;
	}
}
