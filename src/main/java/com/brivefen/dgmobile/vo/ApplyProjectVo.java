/*
 * Holds one parsed response for a single application: result wraps a detail record and a condition
 * record with one identifier. The detail groups four sections: three single records and a list of
 * asset records, each a plain set of string properties. Every field starts non-null, and only the
 * asset entries also turn a stored null back into "" on read. Nested classes are inner
 * (non-static), so each needs an enclosing ApplyProjectVo to be created.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class ApplyProjectVo extends BaseVo {
	/**
	 * Created eagerly; getResult returns null only after setResult(null).
	 */
	private ApplyPRVo result = new ApplyPRVo();

	public ApplyPRVo getResult() {
		return result;
	}

	/**
	 * Replaces the whole tree, so the earlier nested objects are no longer reachable through this
	 * object.
	 */
	public void setResult(ApplyPRVo result) {
		this.result = result;
	}

	public class ApplyPRVo {
		/**
		 * Unlike ApplyCollectVo's datalist, this one is a single record, not a list.
		 */
		private ApplyPRDVo datalist = new ApplyPRDVo();
		private ApplyPRCVo condition = new ApplyPRCVo();

		public ApplyPRDVo getDatalist() {
			return datalist;
		}

		public void setDatalist(ApplyPRDVo datalist) {
			this.datalist = datalist;
		}

		public ApplyPRCVo getCondition() {
			return condition;
		}

		public void setCondition(ApplyPRCVo condition) {
			this.condition = condition;
		}
	}

	/**
	 * Each section starts as a fresh empty object, so on a new instance
	 * getResult().getDatalist().getBasicInfo().getAssetName() returns "" without null checks.
	 */
	public class ApplyPRDVo {
		private ApplyPRDAVo appInfo = new ApplyPRDAVo();
		private ApplyPRDPVo projectInfo = new ApplyPRDPVo();
		private ApplyPRDBVo basicInfo = new ApplyPRDBVo();
		/**
		 * Starts empty; setAssetData stores the given list reference, so later changes to that
		 * list show through here.
		 */
		private List<ApplyPRDSVo> assetData = new ArrayList<ApplyPRDSVo>();

		public ApplyPRDBVo getBasicInfo() {
			return basicInfo;
		}

		public void setBasicInfo(ApplyPRDBVo basicInfo) {
			this.basicInfo = basicInfo;
		}

		public ApplyPRDAVo getAppInfo() {
			return appInfo;
		}

		public void setAppInfo(ApplyPRDAVo appInfo) {
			this.appInfo = appInfo;
		}

		public ApplyPRDPVo getProjectInfo() {
			return projectInfo;
		}

		public void setProjectInfo(ApplyPRDPVo projectInfo) {
			this.projectInfo = projectInfo;
		}

		/**
		 * Returns the live list, so callers who add to it change this object.
		 */
		public List<ApplyPRDSVo> getAssetData() {
			return assetData;
		}

		public void setAssetData(List<ApplyPRDSVo> assetData) {
			this.assetData = assetData;
		}
	}

	/**
	 * Condition record with a single identifier defaulting to "".
	 */
	public class ApplyPRCVo {
		private String cfid = "";

		public String getCfid() {
			return cfid;
		}

		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
	}

	/**
	 * Four string properties, each defaulting to "". Getters return the stored value unchanged, so
	 * a null passed to a setter comes back as null.
	 */
	public class ApplyPRDAVo {
		private String lxsqdwfr = "";
		private String certificate = "";
		private String lxsqdwmc = "";
		private String lxsqdwdz = "";

		public String getLxsqdwfr() {
			return lxsqdwfr;
		}

		public void setLxsqdwfr(String lxsqdwfr) {
			this.lxsqdwfr = lxsqdwfr;
		}

		public String getCertificate() {
			return certificate;
		}

		public void setCertificate(String certificate) {
			this.certificate = certificate;
		}

		public String getLxsqdwmc() {
			return lxsqdwmc;
		}

		public void setLxsqdwmc(String lxsqdwmc) {
			this.lxsqdwmc = lxsqdwmc;
		}

		public String getLxsqdwdz() {
			return lxsqdwdz;
		}

		public void setLxsqdwdz(String lxsqdwdz) {
			this.lxsqdwdz = lxsqdwdz;
		}
	}

	/**
	 * Eight string properties; fields named as areas are held as text, with no units or numeric
	 * form checked here.
	 */
	public class ApplyPRDBVo {
		private String assetName = "";
		private String landArea = "";
		private String assetPlace = "";
		private String assetFormerly = "";
		private String buildArea = "";
		private String assetSpec = "";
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
	 * Sixteen string properties, each defaulting to "" and returned exactly as stored. Fields
	 * named as money or date ranges are plain text with no parsing.
	 */
	public class ApplyPRDPVo {
		private String htrqTo = "";
		private String remark = "";
		private String typeTxt = "";
		private String clientCommissary = "";
		private String dealingTypeName = "";
		private String dealingOrgName = "";
		private String lxsqrq = "";
		private String code = "";
		private String usefulLife = "";
		private String name = "";
		private String clientName = "";
		private String money = "";
		private String bidModeTxt = "";
		private String moneyAve = "";
		/**
		 * htrqFrom and htrqTo are separate strings, and nothing here relates one to the other.
		 */
		private String htrqFrom = "";
		private String lxName = "";

		public String getHtrqTo() {
			return htrqTo;
		}

		public void setHtrqTo(String htrqTo) {
			this.htrqTo = htrqTo;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getTypeTxt() {
			return typeTxt;
		}

		public void setTypeTxt(String typeTxt) {
			this.typeTxt = typeTxt;
		}

		public String getClientCommissary() {
			return clientCommissary;
		}

		public void setClientCommissary(String clientCommissary) {
			this.clientCommissary = clientCommissary;
		}

		public String getDealingTypeName() {
			return dealingTypeName;
		}

		public void setDealingTypeName(String dealingTypeName) {
			this.dealingTypeName = dealingTypeName;
		}

		public String getDealingOrgName() {
			return dealingOrgName;
		}

		public void setDealingOrgName(String dealingOrgName) {
			this.dealingOrgName = dealingOrgName;
		}

		public String getLxsqrq() {
			return lxsqrq;
		}

		public void setLxsqrq(String lxsqrq) {
			this.lxsqrq = lxsqrq;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getUsefulLife() {
			return usefulLife;
		}

		public void setUsefulLife(String usefulLife) {
			this.usefulLife = usefulLife;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getClientName() {
			return clientName;
		}

		public void setClientName(String clientName) {
			this.clientName = clientName;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getBidModeTxt() {
			return bidModeTxt;
		}

		public void setBidModeTxt(String bidModeTxt) {
			this.bidModeTxt = bidModeTxt;
		}

		public String getMoneyAve() {
			return moneyAve;
		}

		public void setMoneyAve(String moneyAve) {
			this.moneyAve = moneyAve;
		}

		public String getHtrqFrom() {
			return htrqFrom;
		}

		public void setHtrqFrom(String htrqFrom) {
			this.htrqFrom = htrqFrom;
		}

		public String getLxName() {
			return lxName;
		}

		public void setLxName(String lxName) {
			this.lxName = lxName;
		}
	}

	/**
	 * One entry of assetData. Unlike the other sections, its getters map a stored null to "", so
	 * setName(null) followed by getName() gives "".
	 */
	public class ApplyPRDSVo {
		private String orgFname = "";
		private String name = "";
		private String resAssetTypeName = "";
		private String totalArea = "";
		private String endDate = "";
		private String code = "";
		private String place = "";
		private String landStatusName = "";
		private String totalMoney = "";
		private String handleTypeText = "";

		public String getOrgFname() {
			// The null check lives only in the getter; the field itself keeps null, so code inside
			// this class that reads the field directly sees null.
			return orgFname == null ? "" : orgFname;
		}

		public void setOrgFname(String orgFname) {
			this.orgFname = orgFname;
		}

		public String getName() {
			return name == null ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getResAssetTypeName() {
			return resAssetTypeName == null ? "" : resAssetTypeName;
		}

		public void setResAssetTypeName(String resAssetTypeName) {
			this.resAssetTypeName = resAssetTypeName;
		}

		public String getTotalArea() {
			return totalArea == null ? "" : totalArea;
		}

		public void setTotalArea(String totalArea) {
			this.totalArea = totalArea;
		}

		public String getEndDate() {
			return endDate == null ? "" : endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getCode() {
			return code == null ? "" : code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getPlace() {
			return place == null ? "" : place;
		}

		public void setPlace(String place) {
			this.place = place;
		}

		public String getLandStatusName() {
			return landStatusName == null ? "" : landStatusName;
		}

		public void setLandStatusName(String landStatusName) {
			this.landStatusName = landStatusName;
		}

		/**
		 * Like every field here, totalMoney is text; callers see an empty string both for the
		 * default and in place of a stored null.
		 */
		public String getTotalMoney() {
			return totalMoney == null ? "" : totalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}

		/**
		 * Follows the same null-to-empty rule as every other getter in this class.
		 */
		public String getHandleTypeText() {
			return handleTypeText == null ? "" : handleTypeText;
		}

		public void setHandleTypeText(String handleTypeText) {
			this.handleTypeText = handleTypeText;
		}
	}
}
