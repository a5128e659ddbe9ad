/*
 * Plain data holder whose nine fields start as empty strings, zero or false. Each field is read
 * and written only through its own getter and setter pair, which store and return the value
 * directly with no checks. So a setter accepts null for the strings, and the getter then hands
 * that null back.
 */
package com.brivefen.dgmobile.data;

/**
 * One row of a change comparison: a field name with its old and new value, or a group title row.
 */
public class ApprovalChangeProjectInfo {

	private String name = "";
	private String oldvalue = "";
	private String newvalue = "";
	private String maintitle = "";
	/**
	 * Starts at 0; setPos stores any int unchanged, negative values included.
	 */
	private int pos = 0;
	private boolean expand = false;
	private boolean textColor = false;
	private boolean isshowmaintitle = false;
	private boolean isshowChange = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOldvalue() {
		return oldvalue;
	}

	public void setOldvalue(String oldvalue) {
		this.oldvalue = oldvalue;
	}

	public String getNewvalue() {
		return newvalue;
	}

	public void setNewvalue(String newvalue) {
		this.newvalue = newvalue;
	}

	public String getMaintitle() {
		return maintitle;
	}

	public void setMaintitle(String maintitle) {
		this.maintitle = maintitle;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public boolean isTextColor() {
		return textColor;
	}

	public void setTextColor(boolean textColor) {
		this.textColor = textColor;
	}

	/**
	 * Unlike isExpand and isTextColor, this boolean is read through a get-prefixed getter, so code
	 * that looks it up by name must use getIsshowmaintitle, and likewise getIsshowChange.
	 */
	public boolean getIsshowmaintitle() {
		return isshowmaintitle;
	}

	public void setIsshowmaintitle(boolean isshowmaintitle) {
		this.isshowmaintitle = isshowmaintitle;
	}

	public boolean getIsshowChange() {
		return isshowChange;
	}

	public void setIsshowChange(boolean isshowChange) {
		this.isshowChange = isshowChange;
	}
}
