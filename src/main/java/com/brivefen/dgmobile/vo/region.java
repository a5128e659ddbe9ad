/*
 * Wraps the reply's result.datalist as a list of DataList entries, which declare no members of
 * their own, and exposes it through getters only.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the bank region list: result.datalist.
 */
public class region extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private List<DataList> datalist = new ArrayList<DataList>();

		public List<DataList> getDatalist() {
			return datalist;
		}
	}

	public class DataList {
	}
}
