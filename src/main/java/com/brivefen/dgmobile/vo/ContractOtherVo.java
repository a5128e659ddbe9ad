/*
 * Models the response for a contract's content and attachments. The outer object owns one
 * ContractORVo, which holds a ContractORCVo condition with the contract id and a single
 * ContractORDVo with the content text and attached FileListInfo entries. Despite its name,
 * datalist here is one object, not a list. Every field starts non-null, but no getter guards
 * against a null passed to a setter.
 */
package com.brivefen.dgmobile.vo;

import com.brivefen.dgmobile.data.FileListInfo;

import java.util.ArrayList;
import java.util.List;

public class ContractOtherVo extends BaseVo {
	
	private ContractORVo result = new ContractORVo();

	public ContractORVo getResult() {
		return result;
	}

	public void setResult(ContractORVo result) {
		this.result = result;
	}
	
	public class ContractORCVo{
		private String contract_id = "";            //合同id
		public String getContract_id() {
			return contract_id;
		}

		public void setContract_id(String contract_id) {
			this.contract_id = contract_id;
		}
	}
	
	public class ContractORDVo{
		private String contractContent = "";                        //合同内容
		private List<FileListInfo> contractAttachFile = new ArrayList<FileListInfo>();   //合同附件
		
		public String getContractContent() {
			return contractContent;
		}
		public void setContractContent(String contractContent) {
			this.contractContent = contractContent;
		}
		/**
		 * Returns the stored list itself, so changes the caller makes to it change this object.
		 */
		public List<FileListInfo> getContractAttachFile() {
			return contractAttachFile;
		}
		public void setContractAttachFile(List<FileListInfo> contractAttachFile) {
			this.contractAttachFile = contractAttachFile;
		}
		
	}
	
	public class ContractORVo{
		private ContractORDVo datalist = new ContractORDVo();
		private ContractORCVo condition = new ContractORCVo();
		
		public ContractORDVo getDatalist() {
			return datalist;
		}
		public void setDatalist(ContractORDVo datalist) {
			this.datalist = datalist;
		}
		public ContractORCVo getCondition() {
			return condition;
		}
		public void setCondition(ContractORCVo condition) {
			this.condition = condition;
		}
	}

}
