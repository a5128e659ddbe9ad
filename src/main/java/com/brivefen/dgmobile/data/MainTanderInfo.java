/*
 * Holds one page of tender entries in two lists, info and shInfo, together with the page number
 * and total.
 */
package com.brivefen.dgmobile.data;

import com.brivefen.dgmobile.data.TanderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of tender listings for the home page handlers.
 */
public class MainTanderInfo {

	/**
	 * Both lists start empty, not null. The setters store the given list itself, so later changes
	 * to that list show here.
	 */
	private List<TanderInfo> info = new ArrayList<TanderInfo>();
	private List<TanderInfo> shInfo = new ArrayList<TanderInfo>();
	/**
	 * page and total start at 0 and are not checked against each other or against the list sizes.
	 */
	private int page = 0;
	private int total = 0;

	public List<TanderInfo> getInfo() {
		return info;
	}

	public void setInfo(List<TanderInfo> info) {
		this.info = info;
	}

	public List<TanderInfo> getShInfo() {
		return shInfo;
	}

	public void setShInfo(List<TanderInfo> shInfo) {
		this.shInfo = shInfo;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
