/*
 * Represents an asset contract reply whose result holds two lists of name/value/key rows. The two
 * row classes have the same fields and getters but are distinct types, so a list of one cannot be
 * passed where the other is expected.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of an asset contract: result.datalist1 basic lines and result.datalist2 other lines.
 */
public class AssetContractVo extends BaseVo {

	private AssetContractDetailVo result = new AssetContractDetailVo();

	public AssetContractDetailVo getResult() {
		return result;
	}

	public class AssetContractDetailVo {

		/**
		 * Both lists are ArrayLists, so rows keep the order they were added in; nothing here sorts
		 * or merges the two.
		 */
		private List<AssetCDVO> datalist1 = new ArrayList<AssetCDVO>();
		private List<AssetCLVO> datalist2 = new ArrayList<AssetCLVO>();

		public List<AssetCDVO> getDatalist1() {
			return datalist1;
		}

		public List<AssetCLVO> getDatalist2() {
			return datalist2;
		}
	}

	public class AssetCDVO {

		private String name = "";
		private String value = "";
		private String key = "";

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getKey() {
			return key;
		}
	}

	public class AssetCLVO {

		private String name = "";
		private String value = "";
		private String key = "";

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getKey() {
			return key;
		}
	}
}
