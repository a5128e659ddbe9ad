/*
 * Describes one search option entry: its ids (fid, pid, ffid, key), a display name, how it is
 * chosen (isRadio), a default selection, a link and a list of ListSearch_DetailInfo entries
 * beneath it. All state is plain fields with getters and setters. No method here derives one field
 * from another, so callers keep them consistent.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.me.JSONArray;

public class ListSearchFirstInfo  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int type ;
	/**
	 * Defaults to -1, which is no valid list position, so an entry with no index assigned can be
	 * told apart from the one at 0.
	 */
	private int index = -1;
	private String fid = "";
	private String name = "";
	/**
	 * Defaults to 1, and nothing here rejects values other than the three in the note.
	 */
	private int isRadio = 1; //1:代表单选 2：代表多选框 3 代表文本								
	private String key = "";
	private String pid = "";//父id
	private String bktxt = "";
	private String bkValue = "";//为list入口时，作为传参的返回type值
	private boolean isGetValue = false;
	private String select_key = "";//作为默认选择
	private String link = "";
	private int nextFloor = 0;
	private String orgCode = "";
	/**
	 * Unlike the String fields, this is null until setArray is called, so callers must check it
	 * before use.
	 */
	private JSONArray array = null;
	private boolean required = false;
	
	private String ffid  = "";
	private boolean isOneClick = true;

	public boolean isOneClick() {
		return isOneClick;
	}
	public void setOneClick(boolean isOneClick) {
		this.isOneClick = isOneClick;
	}
	public String getBkValue() {
		return bkValue;
	}
	public void setBkValue(String bkValue) {
		this.bkValue = bkValue;
	}
	public String getFfid() {
		return ffid;
	}
	public void setFfid(String ffid) {
		this.ffid = ffid;
	}
	
	
	
	/**
	 * Starts as an empty list, so the getter returns null only after setListSearch_detailInfos is
	 * given null. The getter returns this same list, so adding to the result changes this entry.
	 */
	private ArrayList<ListSearch_DetailInfo> listSearch_detailInfos = new ArrayList<ListSearch_DetailInfo>();
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIsRadio() {
		return isRadio;
	}
	public void setIsRadio(int isRadio) {
		this.isRadio = isRadio;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getBktxt() {
		return bktxt;
	}
	public void setBktxt(String bktxt) {
		this.bktxt = bktxt;
	}
	public boolean getisGetValue() {
		return isGetValue;
	}
	public void setisGetValue(boolean isGetValue) {
		this.isGetValue = isGetValue;
	}
	
	public ArrayList<ListSearch_DetailInfo> getListSearch_detailInfos() {
		return listSearch_detailInfos;
	}
	public void setListSearch_detailInfos(
			ArrayList<ListSearch_DetailInfo> listSearch_detailInfos) {
		this.listSearch_detailInfos = listSearch_detailInfos;
	}
	public String getSelect_key() {
		return select_key;
	}
	public void setSelect_key(String select_key) {
		this.select_key = select_key;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public int getNextFloor() {
		return nextFloor;
	}
	public void setNextFloor(int nextFloor) {
		this.nextFloor = nextFloor;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	
	public boolean getRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	public JSONArray getArray() {
		return array;
	}
	public void setArray(JSONArray array) {
		this.array = array;
	}
}
