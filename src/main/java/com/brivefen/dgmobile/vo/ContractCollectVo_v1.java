/*
 * Models a contract collection response whose rows are lists of KeyValueNameInfo entries rather
 * than fixed fields. The outer object owns one ContractCRVo, which holds those rows and a
 * ContractCRCVo condition with user and contract ids. ContractCRDVo pairs an id and a name with
 * its own entry list. All inner classes are non-static and are created through the outer instance.
 */
package com.brivefen.dgmobile.vo;

import com.brivefen.dgmobile.data.KeyValueNameInfo;

import java.util.ArrayList;
import java.util.List;

public class ContractCollectVo_v1 extends BaseVo {
	
	private ContractCRVo result = new ContractCRVo();

	public ContractCRVo getResult() {
		return result;
	}

	public void setResult(ContractCRVo result) {
		this.result = result;
	}
	
	public class ContractCRCVo{
		private String userid = "";                 //用户id
		private String contract_id = "";            //合同id

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getContract_id() {
			return contract_id;
		}

		public void setContract_id(String contract_id) {
			this.contract_id = contract_id;
		}
	}
	
	public class ContractCRDVo{
		private String id = "";
		private String name = "";
		private List<KeyValueNameInfo> list = new ArrayList<KeyValueNameInfo>();

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Null-guarded like getDatalist: a fresh empty list is returned when the field is null,
		 * and it is not kept.
		 */
		public List<KeyValueNameInfo> getList() {
			return list == null ? new ArrayList<KeyValueNameInfo>() : list;
		}

		public void setList(List<KeyValueNameInfo> list) {
			this.list = list;
		}
	}
	
	public class ContractCRVo{
		/**
		 * The outer list holds rows and each inner list holds one row's entries; for example, two
		 * rows with three entries each give a 2 by 3 nesting.
		 */
		private List<List<KeyValueNameInfo>> datalist = new ArrayList<List<KeyValueNameInfo>>();
		private ContractCRCVo condition = new ContractCRCVo();
		
		public List<List<KeyValueNameInfo>> getDatalist() {
			return datalist == null ? new ArrayList<List<KeyValueNameInfo>>() : datalist;
		}
		public void setDatalist(List<List<KeyValueNameInfo>> datalist) {
			this.datalist = datalist;
		}
		public ContractCRCVo getCondition() {
			return condition;
		}
		public void setCondition(ContractCRCVo condition) {
			this.condition = condition;
		}
	}

}
