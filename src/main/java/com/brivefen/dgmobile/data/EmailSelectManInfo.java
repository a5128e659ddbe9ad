/*
 * Carries one row of the mail receiver picker: ids and organization code, name, title and job,
 * node kind and row style, level, and whether the row is chosen. Access is through getters and
 * setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One node of the mail receiver picker. type 0 all, 1 organization, 2 person; linetype is the row style.
 */
public class EmailSelectManInfo {

	private String id = "";
	private String orgid = "";
	private String orgcode = "";
	private String name = "";
	private String title = "";
	private String job = "";
	/**
	 * Defaults to 0, so a node that was never given a type counts as the "all" entry.
	 */
	private int type = 0;
	private int linetype = 0;
	/**
	 * Starts at 0 and takes any int; nothing here bounds it.
	 */
	private int level = 0;
	/**
	 * Starts false and changes only through setIsSelect. Choosing one row here does not clear any
	 * other row.
	 */
	private boolean isSelect = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLinetype() {
		return linetype;
	}

	public void setLinetype(int linetype) {
		this.linetype = linetype;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
