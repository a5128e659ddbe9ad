/*
 * Carries one receiver of a mail: its copy kind, name, organization and type, through plain
 * getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One receiver of a mail. copyType 0 is a receiver, 1 a copy receiver.
 */
public class EmailPartInfo {

	/**
	 * Defaults to 0, so a receiver whose copyType is never set counts as a main receiver, not a
	 * copy.
	 */
	private int copyType = 0;
	private String name = "";
	private String org = "";
	private int type = 0;

	public int getCopyType() {
		return copyType;
	}

	public void setCopyType(int copyType) {
		this.copyType = copyType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
