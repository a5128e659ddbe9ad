/*
 * Pairs a list of MuneInfo entries with an int index that starts at 0; the list starts empty and
 * getMune_list returns that same list, so adding to it changes this object.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MunePageInfo  implements Serializable{
	
	private static final long serialVersionUID = 1L;
									
	private List<MuneInfo> mune_list = new ArrayList<MuneInfo>();
	private int index = 0;
	public List<MuneInfo> getMune_list() {
		return mune_list;
	}
	public void setMune_list(List<MuneInfo> mune_list) {
		this.mune_list = mune_list;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	

	
}
