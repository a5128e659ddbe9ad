/*
 * Groups, under result, three lists that share one name and value entry type together with a list
 * of single-url holders. Only the name and value entries have setters, so they alone can be filled
 * or edited after creation; the url holders and the result wrapper expose getters only, and every
 * list starts empty.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of an asset's or contract's details: name/value lines in result.datalist, datalist1 and datalist2, pictures in result.file_url.
 */
public class SHAssetInfoVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();
		private List<DatalistVo> datalist1 = new ArrayList<DatalistVo>();
		private List<DatalistVo> datalist2 = new ArrayList<DatalistVo>();
		/**
		 * The underscore in file_url is kept in both the field and its getter, getFile_url.
		 */
		private List<FileUrlVo> file_url = new ArrayList<FileUrlVo>();

		public List<DatalistVo> getDatalist() {
			return datalist;
		}

		public List<DatalistVo> getDatalist1() {
			return datalist1;
		}

		public List<DatalistVo> getDatalist2() {
			return datalist2;
		}

		public List<FileUrlVo> getFile_url() {
			return file_url;
		}
	}

	public class DatalistVo {

		private String name = "";
		private String value = "";

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public class FileUrlVo {

		private String url = "";

		public String getUrl() {
			return url;
		}
	}
}
