/*
 * Models a paged rent and utility bill response. The outer object owns one ContractRRVo, which
 * pairs a ContractRRCVo condition (tab state, user and contract ids, and paging numbers) with a
 * list of ContractRRDVo bill rows. The condition's int fields default to 0 and its strings to
 * empty, so an unset condition reads as page 0 with 0 rows per page. The inner classes are
 * non-static and are created through the outer instance by the field initializers.
 */
package com.brivefen.dgmobile.vo;

import java.util.ArrayList;
import java.util.List;

public class ContractRentVo extends BaseVo {
	
	private ContractRRVo result = new ContractRRVo();

	public ContractRRVo getResult() {
		return result;
	}

	public void setResult(ContractRRVo result) {
		this.result = result;
	}
	
	public class ContractRRCVo{
		private int state = 0;            //0支付交租Tab，1支付水电Tab，2租费明细Tab，3物业费Tab
		private String userid = "";       //用户id
		private int total = 0;            //总页数
		private String contract_id = "";  //合同id
		private int count = 0;            //每页显示数
		/**
		 * The setter assigns without this because its parameter is spelled pID, which differs in
		 * case from the field.
		 */
		private String PID = "";          //经营合同id
		private int page = 0;             //当前是第几页
		
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public String getContract_id() {
			return contract_id;
		}
		public void setContract_id(String contract_id) {
			this.contract_id = contract_id;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public String getPID() {
			return PID;
		}
		public void setPID(String pID) {
			PID = pID;
		}
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
	}
	
	public class ContractRRDVo{
		private int state = 0;            //水电费：表头，日常。默认显示第一条
		private String segmentNO = "";    //计量表编号  根据type区分牌照、面积及单号
		private String startDate = "";    //开始时间
		private String endDate = "";      //结束时间
		private String ysk = "";          //应收款
		/**
		 * Read through getIsincrease rather than an isX getter. This field and type are
		 * primitives, so they are never null and default to false and true.
		 */
		private boolean isincrease = false;           //该项租费金额上次交纳时和本次金额比较 true 增长 false 降低
		private boolean type = true;             //true 蓝字（默认）false 红字，只有第一页需要
		
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		/**
		 * A null stored by the setter reads back as an empty string; getStartDate and getEndDate
		 * do the same.
		 */
		public String getSegmentNO() {
			return segmentNO == null ? "" : segmentNO;
		}
		public void setSegmentNO(String segmentNO) {
			this.segmentNO = segmentNO;
		}
		public String getStartDate() {
			return startDate == null ? "" : startDate;
		}
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		public String getEndDate() {
			return endDate == null ? "" : endDate;
		}
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
		/**
		 * Returns the field as it is, unlike the date and segment getters, so a null set here
		 * reads back as null.
		 */
		public String getYsk() {
			return ysk;
		}
		public void setYsk(String ysk) {
			this.ysk = ysk;
		}
		public boolean getIsincrease() {
			return isincrease;
		}
		public void setIsincrease(boolean isincrease) {
			this.isincrease = isincrease;
		}
		public boolean getType() {
			return type;
		}
		public void setType(boolean type) {
			this.type = type;
		}
	}
	
	public class ContractRRVo{
		private List<ContractRRDVo> datalist = new ArrayList<ContractRRDVo>();
		private ContractRRCVo condition = new ContractRRCVo();
		
		/**
		 * A null list yields a new empty list that is not stored, so adding to the returned list
		 * only sticks when the field is non-null.
		 */
		public List<ContractRRDVo> getDatalist() {
			return datalist == null ? new ArrayList<ContractRRDVo>() : datalist;
		}
		public void setDatalist(List<ContractRRDVo> datalist) {
			this.datalist = datalist;
		}
		public ContractRRCVo getCondition() {
			return condition;
		}
		public void setCondition(ContractRRCVo condition) {
			this.condition = condition;
		}
	}

}
