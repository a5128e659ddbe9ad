/*
 * Carries one user row: fid, code, name, email, organization, role names and enabled flag.
 */
package com.brivefen.dgmobile.data;

/**
 * One user of the user management list. validation is true while the user is enabled.
 */
public class UsermanagementInfo {

	private String fid = "";
	private String userCode = "";
	private String userName = "";
	private String email = "";
	private String orgName = "";
	/**
	 * One text value; nothing here splits it into separate roles.
	 */
	private String rolesName = "";
	/**
	 * Starts false, so a user whose validation was never set reads as disabled.
	 */
	private boolean validation = false;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setRolesName(String rolesName) {
		this.rolesName = rolesName;
	}

	public boolean getValidation() {
		return validation;
	}

	public void setValidation(boolean validation) {
		this.validation = validation;
	}
}
