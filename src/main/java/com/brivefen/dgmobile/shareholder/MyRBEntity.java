/*
 * Plain data holder for one dialog row. Every text field starts as "" and checked starts false, so
 * the getters return "" rather than null unless a setter was given null.
 */
package com.brivefen.dgmobile.shareholder;

/**
 * One selectable person row: name, organization, amount or share text and whether it is checked.
 */
public class MyRBEntity {

	private String fid = "";
	private String name = "";
	private String company = "";
	private String number = "";
	/**
	 * The only field MyRBDialog.Builder itself changes, through clearSingleOptionStatus.
	 */
	private boolean checked = false;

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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
