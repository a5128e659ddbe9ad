/*
 * Parses the start-up banner reply into groups, each with a type, a display time and its banners.
 * Each banner also carries a Bitmap slot and an isgetimage flag that callers set, so a later pass
 * can check getisgetimage before fetching img again.
 */
package com.brivefen.dgmobile.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the start-up banners: result.datalist groups, each with a type, a display time and its banners.
 */
public class BannerVo extends BaseVo {

	private ResultVo result = new ResultVo();

	public ResultVo getResult() {
		return result;
	}

	public class ResultVo {

		private List<DataList> datalist = new ArrayList<DataList>();

		public List<DataList> getDatalist() {
			return datalist;
		}
	}

	public class DataList {

		private int type = 0;
		/**
		 * time is a double, so fractional values from the reply are kept; this class fixes no unit
		 * for it.
		 */
		private double time = 0d;
		private List<Banner> list = new ArrayList<Banner>();

		public int getType() {
			return type;
		}

		public double getTime() {
			return time;
		}

		public List<Banner> getList() {
			return list;
		}
	}

	public class Banner {

		private String url = "";
		private String title = "";
		private String img = "";
		/**
		 * bm starts null until a caller sets it, so any code drawing it must handle null.
		 */
		private Bitmap bm = null;
		private boolean isgetimage = false;
		/**
		 * isshow starts false and has only a getter.
		 */
		private boolean isshow = false;

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}

		public Bitmap getBm() {
			return bm;
		}

		public void setBm(Bitmap bm) {
			this.bm = bm;
		}

		public boolean getisgetimage() {
			return isgetimage;
		}

		public void setIsgetimage(boolean isgetimage) {
			this.isgetimage = isgetimage;
		}

		public boolean getisshow() {
			return isshow;
		}
	}
}
