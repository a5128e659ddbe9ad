/*
 * Holds a response made of one AssetOCVo condition carrying a contract_id string and a list of
 * AssetODVo key/value pairs, all under an AssetOtherDetailVo result built in the constructor. Each
 * new object starts with empty strings and an empty list. Getters return the stored objects
 * themselves rather than copies.
 */
package com.brivefen.dgmobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetOtherVo extends BaseVo
{
	private AssetOtherDetailVo result;
	public AssetOtherVo(){
		result = new AssetOtherDetailVo();
	}

	/**
	 * The nested classes implement Serializable but are non-static inner classes. Serializing any
	 * of them therefore also writes the hidden reference to the enclosing AssetOtherVo.
	 */
	public class AssetOtherDetailVo implements Serializable{
		private AssetOCVo condition;
		private List<AssetODVo> datalist;
		public AssetOtherDetailVo(){
			condition = new AssetOCVo();
			datalist = new ArrayList<AssetODVo>();
		}
		public AssetOCVo getCondition() {
			return condition;
		}
		public void setCondition(AssetOCVo condition) {
			this.condition = condition;
		}
		public List<AssetODVo> getDatalist() {
			return datalist;
		}
		public void setDatalist(List<AssetODVo> datalist) {
			this.datalist = datalist;
		}

	}

	public class AssetODVo implements Serializable{
		private String key;
		private String value;
		public AssetODVo(){
			key = "";
			value = "";
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	public class AssetOCVo implements Serializable{
		private String contract_id;

		public AssetOCVo(){
			contract_id = "";
		}

		public String getContract_id() {
			return contract_id;
		}
		public void setContract_id(String contract_id) {
			this.contract_id = contract_id;
		}

	}

	public AssetOtherDetailVo getResult() {
		return result;
	}

	public void setResult(AssetOtherDetailVo result) {
		this.result = result;
	}

}
