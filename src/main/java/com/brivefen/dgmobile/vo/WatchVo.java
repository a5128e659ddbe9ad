/*
 * Models the watch list reply: result.condition holds page, count and total for paging, and
 * result.datalist holds watched entries, each a zbid and a name string. All values start at zero
 * or empty, have getters only, and the nested classes are non-static, so each needs an enclosing
 * WatchVo.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the watch list: result.condition paging and result.datalist watched listings.
 */
public class WatchVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();

		public ConditionVo getCondition() {
			return condition;
		}

		public List<DatalistVo> getDatalist() {
			return datalist;
		}
	}

	public class ConditionVo {

		private int page = 0;
		private int count = 0;
		private int total = 0;

		public int getPage() {
			return page;
		}

		public int getCount() {
			return count;
		}

		public int getTotal() {
			return total;
		}
	}

	public class DatalistVo {

		private String zbid = "";
		private String name = "";

		public String getZbid() {
			return zbid;
		}

		public String getName() {
			return name;
		}
	}
}
