package com.brivefen.dgmobile.data;

import java.io.Serializable;

/**
 * One reason that stops an account from being cancelled: its title and details.
 */
public class CancelAccountReasonDetailsListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "";
	private String details = "";

	public CancelAccountReasonDetailsListInfo(String title, String details) {
		this.title = title;
		this.details = details;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
