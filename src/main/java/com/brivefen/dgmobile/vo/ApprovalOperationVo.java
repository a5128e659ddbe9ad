/*
 * Holds an approval detail response as a tree of mutable value objects. The outer object owns one
 * ApprovalDRVo, which pairs an ApprovalDRCVo of three strings with a DataList of records, lists, a
 * flag and strings. DataList's UsetDataVo entries each carry their own OptdatasVo list, so the
 * tree has several levels below the result. Each constructor fills its fields with an empty
 * string, false, a new empty list or a new child object, so a freshly built tree can be walked
 * without null checks until a setter stores null. Getters hand back the stored object itself, so
 * editing a returned list changes this response.
 */
package com.brivefen.dgmobile.vo;

import com.brivefen.dgmobile.data.FileListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情
 */

public class ApprovalOperationVo extends BaseVo
{
	/**
	 * Created in the constructor; setResult can replace it with another object or with null, and
	 * getResult then returns exactly what was stored.
	 */
	private ApprovalDRVo result;
	public ApprovalOperationVo(){
		result = new ApprovalDRVo();
	}
	/**
	 * This is a non-static inner class, like every nested class in this file. Each instance keeps
	 * a hidden reference to the ApprovalOperationVo it was made from, so code outside must create
	 * it with outer.new ApprovalDRVo().
	 */
	public class ApprovalDRVo{
		private ApprovalDRCVo condition;
		private DataList datalist;
		public ApprovalDRVo(){
			// Each ApprovalDRVo builds its own condition and datalist, so two results share them
			// only if a setter is given the same object for both.
			condition = new ApprovalDRCVo();
			datalist = new DataList();
		}
		public ApprovalDRCVo getCondition() {
			return condition;
		}
		public void setCondition(ApprovalDRCVo condition) {
			this.condition = condition;
		}
		public DataList getDatalist() {
			return datalist;
		}
		public void setDatalist(DataList datalist) {
			this.datalist = datalist;
		}
		 
	}
 
	public class DataList{
		private List<ApprovalDRDVo> approve_record;
		private String lastcontent;
		private String cfid;
		private String state;
		/**
		 * sdlist holds many ApprovalDRSVo entries while sdlistt holds a single one. Both start
		 * non-null and are set independently, so changing one never touches the other.
		 */
		private List<ApprovalDRSVo> sdlist;
		private ApprovalDRSVo sdlistt;
		private List<UsetDataVo> usetdata;
		private boolean batchProject;
		/**
		 * Kept as a string and empty until set. A caller that needs a number must parse it and
		 * handle the empty default, which Integer.parseInt rejects.
		 */
		private String intendedPersonSize;
		/**
		 * Typed as ArrayList rather than List, so setFiles accepts only ArrayList instances,
		 * unlike the List-typed setters above.
		 */
		private ArrayList<FileListInfo> files;
		public DataList()
		{
			approve_record = new ArrayList<ApprovalDRDVo>();
			lastcontent = "";
			cfid = "";
			state = "";
			sdlist = new ArrayList<ApprovalDRSVo>();
			sdlistt = new ApprovalDRSVo();
			usetdata = new ArrayList<UsetDataVo>();
			batchProject = false;
			intendedPersonSize = "";
			files = new ArrayList<FileListInfo>();
		}
		public List<ApprovalDRDVo> getApprove_record() {
			return approve_record;
		}
		public void setApprove_record(List<ApprovalDRDVo> approve_record) {
			this.approve_record = approve_record;
		}
		public String getLastcontent() {
			return lastcontent;
		}
		public void setLastcontent(String lastcontent) {
			this.lastcontent = lastcontent;
		}
		public String getCfid() {
			return cfid;
		}
		public void setCfid(String cfid) {
			this.cfid = cfid;
		}
		public List<ApprovalDRSVo> getSdlist() {
			return sdlist;
		}
		public void setSdlist(List<ApprovalDRSVo> sdlist) {
			this.sdlist = sdlist;
		}
		public ApprovalDRSVo getSdlistt() {
			return sdlistt;
		}
		public void setSdlistt(ApprovalDRSVo sdlistt) {
			this.sdlistt = sdlistt;
		}
		public List<UsetDataVo> getUsetdata() {
			return usetdata;
		}
		public void setUsetdata(List<UsetDataVo> usetdata) {
			this.usetdata = usetdata;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public boolean isBatchProject() {
			return batchProject;
		}
		public void setBatchProject(boolean batchProject) {
			this.batchProject = batchProject;
		}
		public String getIntendedPersonSize() {
			return intendedPersonSize;
		}
		public void setIntendedPersonSize(String intendedPersonSize) {
			this.intendedPersonSize = intendedPersonSize;
		}
		public ArrayList<FileListInfo> getFiles() {
			return files;
		}
		public void setFiles(ArrayList<FileListInfo> files) {
			this.files = files;
		}



	}
	public class UsetDataVo{

		private String hide;
		private String names;
		private String entypes;
		private String key;
		/**
		 * The field name starts with a capital letter. setOptdatas assigns it without this because
		 * the parameter name differs only in case.
		 */
		private List<OptdatasVo> Optdatas;
		private String entdata;
		private String pid;
		public UsetDataVo(){
			hide = "";
			names = "";
			entypes = "";
			key = "";
			Optdatas = new ArrayList<OptdatasVo>();
			entdata = "";
			pid = "";
		}
		public String getHide() {
			return hide;
		}
		public void setHide(String hide) {
			this.hide = hide;
		}
		public String getNames() {
			return names;
		}
		public void setNames(String names) {
			this.names = names;
		}
		public String getEntypes() {
			return entypes;
		}
		public void setEntypes(String entypes) {
			this.entypes = entypes;
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public List<OptdatasVo> getOptdatas() {
			return Optdatas;
		}
		public void setOptdatas(List<OptdatasVo> optdatas) {
			Optdatas = optdatas;
		}
		public String getEntdata() {
			return entdata;
		}
		public void setEntdata(String entdata) {
			this.entdata = entdata;
		}
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}



	}
	public class OptdatasVo{

		private String names;
		private String values;
		private String standby1;

		public OptdatasVo(	)
		{
			names = "";
			values = "";
			standby1 = "";
		}

		public String getNames() {
			return names;
		}

		public void setNames(String names) {
			this.names = names;
		}

		public String getValues() {
			return values;
		}

		public void setValues(String values) {
			this.values = values;
		}

		public String getStandby1() {
			return standby1;
		}

		public void setStandby1(String standby1) {
			this.standby1 = standby1;
		}


	}

	public class ApprovalDRCVo{

		private String fid;
		private String wincode;
		private String uid;
		/**
		 * All three keys start as empty strings, so a condition that was never filled reads as
		 * blank values rather than null.
		 */
		public ApprovalDRCVo(){
			fid = "";
			wincode="";
			uid="";
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getWincode() {
			return wincode;
		}

		public void setWincode(String wincode) {
			this.wincode = wincode;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

	}
 
	public ApprovalDRVo getResult() {
		return result;
	}
	public void setResult(ApprovalDRVo result) {
		this.result = result;
	}

}
