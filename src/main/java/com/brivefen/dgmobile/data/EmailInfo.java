/*
 * Carries one mail of the mail list: its id, title, date, name, content, read state, unread count
 * and type, through getters and setters.
 */
package com.brivefen.dgmobile.data;

/**
 * One mail of the mail list. readstate 0 unread, 1 read; type 1 received, 2 sent.
 */
public class EmailInfo {

	private String email_id = "";
	private String title = "";
	private String date = "";
	private String name = "";
	private String content = "";
	/**
	 * Defaults to 0, so a mail whose read state was never set counts as unread.
	 */
	private int readstate = 0;
	/**
	 * A plain count with no link to readstate; setting one does not change the other.
	 */
	private int unreadnum = 0;
	/**
	 * Defaults to 0, which is neither received nor sent until setType is called.
	 */
	private int type = 0;

	public String getEmail_id() {
		return email_id;
	}

	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public int getReadstate() {
		return readstate;
	}

	public void setReadstate(int readstate) {
		this.readstate = readstate;
	}

	public int getUnreadnum() {
		return unreadnum;
	}

	public void setUnreadnum(int unreadnum) {
		this.unreadnum = unreadnum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
