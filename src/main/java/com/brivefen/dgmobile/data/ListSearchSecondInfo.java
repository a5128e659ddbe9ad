/*
 * Carries one filter choice or tree node: fid, key, pid, name, type, isRadio, bktxt, link,
 * organization code, level, selection and text colour. Access is through getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One choice of a search filter or one node of the organization tree.
 */
public class ListSearchSecondInfo {

	private String fid = "";
	private String key = "";
	private String pid = "";
	private String name = "";
	private int type = 0;
	/**
	 * An int flag rather than a boolean; nothing here limits it to 0 or 1.
	 */
	private int isRadio = 0;
	private String bktxt = "";
	private String link = "";
	private String orgCode = "";
	/**
	 * Starts at 0 and takes any int; nothing here bounds it.
	 */
	private int level = 0;
	/**
	 * Starts false. Its getter is isSelect(), unlike the getIsSelect() used by
	 * ListSearch_DetailInfo and EmailSelectManInfo.
	 */
	private boolean select = false;
	/**
	 * Starts as "#000000" and is kept as a string, so the colour format is checked only where a
	 * caller parses it.
	 */
	private String textColor = "#000000";

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsRadio() {
		return isRadio;
	}

	public void setIsRadio(int isRadio) {
		this.isRadio = isRadio;
	}

	public String getBktxt() {
		return bktxt;
	}

	public void setBktxt(String bktxt) {
		this.bktxt = bktxt;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
