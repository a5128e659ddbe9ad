/*
 * Models a list of intention entries. The outer object owns one ResultVo whose datalist holds
 * DatalistVo rows of contact, responsible person, reception and status text. Each row keeps
 * display text beside a boolean (passText with pass, infoIntactness with infoIntactnessType) and
 * adds a checked flag. All fields start as empty strings, false or an empty list. The inner
 * classes are non-static, so rows are created through an InteregListVo instance, as in outer.new
 * DatalistVo().
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向列表
 */
public class InteregListVo extends BaseVo {
	
	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}
	public void setResult(ResultVo result) {
		this.result = result;
	}
	
	public class ResultVo{
		/**
		 * The getter returns this list itself with no null guard, so a null set here reads back as
		 * null, and edits to the returned list change this object.
		 */
		private List<DatalistVo> datalist = new ArrayList<InteregListVo.DatalistVo>();

		public List<DatalistVo> getDatalist() {
			return datalist;
		}

		public void setDatalist(List<DatalistVo> datalist) {
			this.datalist = datalist;
		}
		
	}
	
	public class DatalistVo{
		private String fid = "";				//盘点主键
		private String passText = "";			//通过或者未通过
		private boolean pass = false;   // true 通过 false 未通过
		private String contactPhone = "";		//联系方式
		private String printedText = "";		//未打印调任函或者已打印调任函
		private String legalUser = "";			//负责人
		private String name = "";				//沟通人姓名
		private String receptionNo = "";		//接待编号
		private String typeText = "";			//沟通方式
		private String sourceTypeText = "";		//客户来源
		private String infoIntactness = "";		//信息完整度
		private String legalPhone = "";			//负责人电话
		private String contactUser = "";		//联系人
		
		private boolean infoIntactnessType = false;	 //信息完整度颜色
		
		/**
		 * Starts false for every new row and changes only through setChecked.
		 */
		private boolean checked = false;		//是否选中
		
		/**
		 * pass is stored apart from passText, so setting one does not update the other; keep both
		 * in step when changing a row.
		 */
		public boolean isPass() {
			return pass;
		}
		public void setPass(boolean pass) {
			this.pass = pass;
		}
		public boolean isChecked() {
			return checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		public boolean isInfoIntactnessType() {
			return infoIntactnessType;
		}
		public void setInfoIntactnessType(boolean infoIntactnessType) {
			this.infoIntactnessType = infoIntactnessType;
		}
		public String getFid() {
			return fid;
		}
		public void setFid(String fid) {
			this.fid = fid;
		}
		public String getPassText() {
			return passText;
		}
		public void setPassText(String passText) {
			this.passText = passText;
		}
		public String getContactPhone() {
			return contactPhone;
		}
		public void setContactPhone(String contactPhone) {
			this.contactPhone = contactPhone;
		}
		public String getPrintedText() {
			return printedText;
		}
		public void setPrintedText(String printedText) {
			this.printedText = printedText;
		}
		public String getLegalUser() {
			return legalUser;
		}
		public void setLegalUser(String legalUser) {
			this.legalUser = legalUser;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getReceptionNo() {
			return receptionNo;
		}
		public void setReceptionNo(String receptionNo) {
			this.receptionNo = receptionNo;
		}
		public String getTypeText() {
			return typeText;
		}
		public void setTypeText(String typeText) {
			this.typeText = typeText;
		}
		public String getSourceTypeText() {
			return sourceTypeText;
		}
		public void setSourceTypeText(String sourceTypeText) {
			this.sourceTypeText = sourceTypeText;
		}
		public String getInfoIntactness() {
			return infoIntactness;
		}
		public void setInfoIntactness(String infoIntactness) {
			this.infoIntactness = infoIntactness;
		}
		public String getLegalPhone() {
			return legalPhone;
		}
		public void setLegalPhone(String legalPhone) {
			this.legalPhone = legalPhone;
		}
		public String getContactUser() {
			return contactUser;
		}
		public void setContactUser(String contactUser) {
			this.contactUser = contactUser;
		}
	}

}
