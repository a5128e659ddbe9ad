/*
 * Holds a title and a state string with a list of TwoStatusInfo children that starts empty;
 * getTwoList returns that same list, so children can be added through it or replaced with
 * setTwoList.
 */
package com.brivefen.dgmobile.data;

import java.util.ArrayList;
import java.util.List;

public class OneStatusInfo {
	private String title = "";//名称
	private String rstate = "";//状态
	private List<TwoStatusInfo> twoList = new ArrayList<TwoStatusInfo>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRstate() {
		return rstate;
	}

	public void setRstate(String rstate) {
		this.rstate = rstate;
	}

	public List<TwoStatusInfo> getTwoList() {
		return twoList;
	}

	public void setTwoList(List<TwoStatusInfo> twoList) {
		this.twoList = twoList;
	}

}
