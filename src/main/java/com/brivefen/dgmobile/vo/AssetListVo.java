/*
 * Holds one page of an asset listing: result.condition carries string paging plus a nested sqllist
 * holding the query's DTYPE, and result.datalist carries one entry per asset. Each asset exposes
 * read-only descriptive fields, and its image state is the only value a caller can change.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of an asset list: result.condition paging (as strings) with the query's sqllist, and result.datalist assets.
 */
public class AssetListVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private List<AssetDatasVo> datalist = new ArrayList<AssetDatasVo>();

		public ConditionVo getCondition() {
			return condition;
		}

		public List<AssetDatasVo> getDatalist() {
			return datalist;
		}
	}

	public class ConditionVo {

		/**
		 * These start as empty strings, so Integer.parseInt on an unset value throws
		 * NumberFormatException.
		 */
		private String page = "";
		private String count = "";
		private String total = "";
		private AssetSVo sqllist = new AssetSVo();

		public String getPage() {
			return page;
		}

		public String getCount() {
			return count;
		}

		public String getTotal() {
			return total;
		}

		public AssetSVo getSqllist() {
			return sqllist;
		}
	}

	public class AssetSVo {

		/**
		 * Gson maps fields by their declared name by default, so this one matches only a reply key
		 * spelled DTYPE exactly.
		 */
		private String DTYPE = "";

		public String getDTYPE() {
			return DTYPE;
		}
	}

	public class AssetDatasVo {

		private String fid = "";
		/**
		 * type is an int starting at 0, while the other descriptive fields are strings starting
		 * empty.
		 */
		private int type = 0;
		private String name = "";
		private String state = "";
		private String organization = "";
		private String assetCode = "";
		private String landNature = "";
		private String bigResAssetType = "";
		private String year = "";
		/**
		 * Starts at 9991 and changes only through setImage_state.
		 */
		private int image_state = 9991;

		public String getFid() {
			return fid;
		}

		public int getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public String getState() {
			return state;
		}

		public String getOrganization() {
			return organization;
		}

		public String getAssetCode() {
			return assetCode;
		}

		public String getLandNature() {
			return landNature;
		}

		public String getBigResAssetType() {
			return bigResAssetType;
		}

		public String getYear() {
			return year;
		}

		public void setImage_state(int image_state) {
			this.image_state = image_state;
		}
	}
}
