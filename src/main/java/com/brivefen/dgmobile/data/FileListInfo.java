/*
 * Carries one attached file: its name, address, size, type, local name, download flag and handling
 * kind.
 */
package com.brivefen.dgmobile.data;

/**
 * One attached file. handletype 0 opens the file after download; randomname is the local file name once isdown is true.
 */
public class FileListInfo {

	private String name = "";
	private String url = "";
	private String size = "";
	private String type = "";
	/**
	 * Stays empty until setRandomname is called. It is meaningful only once isdown is true.
	 */
	private String randomname = "";
	/**
	 * Starts false. Nothing here keeps it in step with randomname, so both must be set together.
	 */
	private boolean isdown = false;
	/**
	 * Defaults to 0, so a file read without a handletype opens after download.
	 */
	private int handletype = 0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRandomname() {
		return randomname;
	}

	public void setRandomname(String randomname) {
		this.randomname = randomname;
	}

	public boolean getIsdown() {
		return isdown;
	}

	public void setIsdown(boolean isdown) {
		this.isdown = isdown;
	}

	public int getHandletype() {
		return handletype;
	}
}
