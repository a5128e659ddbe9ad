package com.brivefen.dgmobile.vo;

/**
 * Common part of every server reply parsed with Gson: the reply code (200 on success) and its
 * message.
 */
public class BaseVo {

	private int code = 0;
	private String message = "";

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
