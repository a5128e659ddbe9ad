/*
 * Carries a reply whose result holds one list of choosable entries, each with an id, a display
 * name and a batch-project flag.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing superiors or lessees to choose from: result.datalist.
 */
public class ApprovalSuperiorVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();

		public List<DatalistVo> getDatalist() {
			return datalist;
		}
	}

	public class DatalistVo {

		private String fid = "";
		private String name = "";
		/**
		 * Starts false and has no setter, unlike fid and name, which callers can overwrite after
		 * parsing.
		 */
		private boolean batchProject = false;

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isBatchProject() {
			return batchProject;
		}
	}
}
