package com.brivefen.dgmobile.data;

import java.io.Serializable;

/**
 * One message category: code, name, unread total, how it is shown and the request template in url.
 */
public class MessageListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code = 0;
	private String name = "";
	private String url = "";
	private int total = 0;
	private int showtype = 0;

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}
}
