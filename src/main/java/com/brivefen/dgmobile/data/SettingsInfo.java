/*
 * Carries one settings entry: its code, name, switch, sub-setting flag, last-level flag and
 * organization code. It can be serialized whole.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;

/**
 * One settings switch. switchs 1 is on; types 1 means the entry has sub-settings; isuorgcode 1 marks the last organization level.
 */
public class SettingsInfo implements Serializable {

	/**
	 * Fixed, so that serialized copies stay readable while the fields keep a compatible shape.
	 */
	private static final long serialVersionUID = 1L;

	private int code = 0;
	private String name = "";
	/**
	 * Defaults to 0, so a switch that was never set reads as off. Any value other than 1 is also
	 * not on.
	 */
	private int switchs = 0;
	private int types = 0;
	/**
	 * Defaults to 0, so an entry is not the last organization level unless it is set to 1.
	 */
	private int isuorgcode = 0;
	private String orgCode = "";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSwitchs() {
		return switchs;
	}

	public void setSwitchs(int switchs) {
		this.switchs = switchs;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public int getIsuorgcode() {
		return isuorgcode;
	}

	public void setIsuorgcode(int isuorgcode) {
		this.isuorgcode = isuorgcode;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
}
