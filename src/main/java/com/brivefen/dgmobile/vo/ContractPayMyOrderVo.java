/*
 * Parses one page of the user's payment orders: the reply's paging condition and an object whose
 * list holds the orders. Unlike the sibling replies, datalist is an object wrapping the list, so
 * callers read getResult().getDatalist().getList(). Each order has a title, payee, amount, status
 * and channel code, plus a picture with a cached Bitmap and an image state that callers set.
 */
package com.brivefen.dgmobile.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of my payment orders: result.condition paging and result.datalist.list orders.
 */
public class ContractPayMyOrderVo extends BaseVo {

	private int HttpSslHelper_index = -1; // index of the request that asked, -1 when the reply has none
	private ResultVo result = new ResultVo();

	public int getHttpSslHelper_index() {
		return HttpSslHelper_index;
	}

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private DatalistVo datalist = new DatalistVo();

		public ConditionVo getCondition() {
			return condition;
		}

		public DatalistVo getDatalist() {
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

		private List<ListVo> list = new ArrayList<ListVo>();

		public List<ListVo> getList() {
			return list;
		}
	}

	public class ListVo {

		private String fid = "";
		private String title = "";
		private String payee = "";
		/**
		 * Being a double, sums of amounts carry binary rounding, e.g. 0.1 + 0.2 evaluates to
		 * 0.30000000000000004, so shown totals need formatting.
		 */
		private double orderAmount = 0d;
		private int status = 0; // 0 待支付 1 支付成功 2 支付失败
		private String available = "";
		private String channeCode = "";
		private String pdfBill = "";
		private String picture = "";
		/**
		 * Picture state lives on each order: image_state starts at 9991 and bmp starts null, and
		 * both change only through their setters.
		 */
		private int image_state = 9991;
		private Bitmap bmp = null;

		public String getFid() {
			return fid;
		}

		public String getTitle() {
			return title;
		}

		public String getPayee() {
			return payee;
		}

		public double getOrderAmount() {
			return orderAmount;
		}

		public int getStatus() {
			return status;
		}

		public String getAvailable() {
			return available;
		}

		public String getChanneCode() {
			return channeCode;
		}

		public String getPdfBill() {
			return pdfBill;
		}

		public String getPicture() {
			return picture;
		}

		public int getImage_state() {
			return image_state;
		}

		public void setImage_state(int image_state) {
			this.image_state = image_state;
		}

		public Bitmap getBmp() {
			return bmp;
		}

		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}
	}
}
