/*
 * Holds one page of the user's bids: the reply's paging condition with its tab type, and a list of
 * bids. Beyond the parsed fields, each bid carries mutable view state that callers set after
 * parsing: a countdown split into day, hour, minute and second parts, an image state and a cached
 * Bitmap. state also has a setter, so a bid's shown status can change without a new reply.
 */
package com.brivefen.dgmobile.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of my bids: result.condition paging with the tab type, and result.datalist bids.
 */
public class BidListVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private ConditionVo condition = new ConditionVo();
		private List<DatalistVo> datalist = new ArrayList<DatalistVo>();

		public ConditionVo getCondition() {
			return condition;
		}

		public List<DatalistVo> getDatalist() {
			return datalist;
		}
	}

	public class ConditionVo {

		private int page = 0;
		private int count = 0;
		private int total = 0;
		private String type = "";

		public int getPage() {
			return page;
		}

		public int getCount() {
			return count;
		}

		public int getTotal() {
			return total;
		}

		public String getType() {
			return type;
		}
	}

	public class DatalistVo {

		private String projId = "";
		private String bidPersonId = "";
		private String title = "";
		private String state = "";
		/**
		 * state2 is read-only beside the writable state; this class does not relate the two.
		 */
		private String state2 = "";
		/**
		 * Prices and times are strings as sent, so any arithmetic or date handling needs parsing
		 * first.
		 */
		private String nowPrice = "";
		private String deposit = "";
		private String startTime = "";
		private String endTime = "";
		private String firstProjectPicture = "";
		/**
		 * The four countdown parts are stored separately and nothing here normalizes them; for
		 * 93,784 seconds left a caller would store 1 day, 2 hours, 3 minutes and 4 seconds (86,400
		 * + 7,200 + 180 + 4).
		 */
		private long mday = 0;
		private long mhour = 0;
		private long mmin = 0;
		private long msecond = 0;
		/**
		 * image_state starts at 9991 and bmp starts null; both change only through their setters.
		 */
		private int image_state = 9991;
		private Bitmap bmp = null;

		public String getProjId() {
			return projId;
		}

		public String getBidPersonId() {
			return bidPersonId;
		}

		public String getTitle() {
			return title;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getState2() {
			return state2;
		}

		public String getNowPrice() {
			return nowPrice;
		}

		public String getDeposit() {
			return deposit;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getFirstProjectPicture() {
			return firstProjectPicture;
		}

		public long getMday() {
			return mday;
		}

		public void setMday(long mday) {
			this.mday = mday;
		}

		public long getMhour() {
			return mhour;
		}

		public void setMhour(long mhour) {
			this.mhour = mhour;
		}

		public long getMmin() {
			return mmin;
		}

		public void setMmin(long mmin) {
			this.mmin = mmin;
		}

		public long getMsecond() {
			return msecond;
		}

		public void setMsecond(long msecond) {
			this.msecond = msecond;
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
