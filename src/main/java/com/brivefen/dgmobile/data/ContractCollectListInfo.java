/*
 * Describes one collection period of a contract as text: which round it is and its real start and
 * end dates, with an index alongside. Fields start as "" or 1 and setters store values unchecked,
 * so a caller can build the object empty and fill it later.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;

public class ContractCollectListInfo  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at 1, not 0, so an instance whose index was never set reports 1.
	 */
	private int index = 1;
	private String contract_collect_collectruond = "";//第几期
	private String contract_collect_realenddate = "";//结束日期
	private String contract_collect_realstartdate = "";//开始日期
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getContract_collect_collectruond() {
		return contract_collect_collectruond;
	}
	public void setContract_collect_collectruond(
			String contract_collect_collectruond) {
		this.contract_collect_collectruond = contract_collect_collectruond;
	}
	public String getContract_collect_realenddate() {
		return contract_collect_realenddate;
	}
	public void setContract_collect_realenddate(String contract_collect_realenddate) {
		this.contract_collect_realenddate = contract_collect_realenddate;
	}
	public String getContract_collect_realstartdate() {
		return contract_collect_realstartdate;
	}
	public void setContract_collect_realstartdate(
			String contract_collect_realstartdate) {
		this.contract_collect_realstartdate = contract_collect_realstartdate;
	}
	
	
}
