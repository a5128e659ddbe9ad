package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a listing's places: result.datalist, each a name and a "lat,lng" coord.
 */
public class TanderLocationVo extends BaseVo {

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

		private String name = "";
		private String coord = "";

		public String getName() {
			return name;
		}

		public String getCoord() {
			return coord;
		}
	}
}
