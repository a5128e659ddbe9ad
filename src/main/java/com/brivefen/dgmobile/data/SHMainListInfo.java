/*
 * Models a paged list result: SHMainListInfo wraps a ResultVo, which holds two DatalistVo lists
 * (list and datalist) and a ConditionVo with the total pages, current page and total count.
 * Getters along that path never return null. When a field is unset, they build a fresh empty
 * object on each call without storing it, so changes made to that fallback are lost. ResultVo,
 * ConditionVo and DatalistVo are non-static inner classes, so each instance needs an enclosing
 * SHMainListInfo to be created.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

import com.brivefen.dgmobile.vo.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SHMainListInfo extends BaseVo{
	private static final long serialVersionUID = 1L;
	private ResultVo result;
	
	

	public ResultVo getResult() {
		// When result is null, this returns a new empty ResultVo on each call without assigning
		// it. So getResult().setList(items) on an unset object is lost; call setResult first.
		return result != null ? result : new ResultVo();
	}



	public void setResult(ResultVo result) {
		this.result = result;
	}



	/**
	 * As an inner class, new ResultVo() needs an enclosing SHMainListInfo; getResult can call it
	 * directly because it runs inside one.
	 */
	public class ResultVo{
		private List<DatalistVo> list; 
		private List<DatalistVo> datalist; 
		private ConditionVo condition; 
		public List<DatalistVo> getList() {
			// A null list yields a new empty ArrayList that is not stored, so adding to it keeps
			// nothing. A list that was set is returned as the same object and can be changed
			// through it.
			return list != null ? list : new ArrayList<DatalistVo>();
		}
		public void setList(List<DatalistVo> list) {
			this.list = list;
		}
		public ConditionVo getCondition() {
			// The fallback ConditionVo reports total, page and count as 0, just like a freshly
			// built one.
			return condition != null ? condition : new ConditionVo();
		}
		public void setCondition(ConditionVo condition) {
			this.condition = condition;
		}
		public List<DatalistVo> getDatalist() {
			return datalist != null ? datalist : new ArrayList<DatalistVo>();
		}
		public void setDatalist(List<DatalistVo> datalist) {
			this.datalist = datalist;
		}
		
	}
	
	
	public class ConditionVo{
		/**
		 * All three counters start at 0 and are stored as given; nothing checks that page lies
		 * within total.
		 */
		private int total = 0 ; //总页数
		private int page = 0; //当前页
		private int count = 0 ;//总条数
		
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
	}
	
		
	
	

	/**
	 * bmp is transient, so a serialized copy keeps image_url and image_state but comes back with a
	 * null Bitmap.
	 */
	public class DatalistVo implements Serializable{
		private static final long serialVersionUID = 1L;
		private String targetUnit = "";
		private String columnArticleId = "";
		private String amount = "";
		private String release_time = "";
		private String town = "";
		private String title = "";
		private String area = "";
		private String srcUnit = "";
		private String picture = "";
		
		private  String time="";//纪念采购
		private  String clickRate = "";
		private  String fid = "";
		private  String summary = "";
		
		/**
		 * This is an int stored apart from the String SHARE_TYPE below, so setting one leaves the
		 * other unchanged.
		 */
		private int sharetype=0;
		
		private String image_url = "";//图片地址
								

		
		/**
		 * Starts at -1, so an item not yet given a position can be told apart from the one at 0.
		 */
		private int index = -1;
		private transient Bitmap bmp = null;
		/**
		 * Starts at 9991 until setImage_state changes it.
		 */
		private int image_state = 9991;
		
		
		
		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}


		public int getSharetype() {
			return sharetype;
		}

		public void setSharetype(int sharetype) {
			this.sharetype = sharetype;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public Bitmap getBmp() {
			return bmp;
		}

		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}

		public int getImage_state() {
			return image_state;
		}

		public void setImage_state(int image_state) {
			this.image_state = image_state;
		}

		/**
		 * @return the time
		 */
		public String getTime() {
			return time;
		}

		/**
		 * @param time the time to set
		 */
		public void setTime(String time) {
			this.time = time;
		}

		/**
		 * @return the clickRate
		 */
		public String getClickRate() {
			return clickRate;
		}

		/**
		 * @param clickRate the clickRate to set
		 */
		public void setClickRate(String clickRate) {
			this.clickRate = clickRate;
		}

		/**
		 * @return the fid
		 */
		public String getFid() {
			return fid;
		}

		/**
		 * @param fid the fid to set
		 */
		public void setFid(String fid) {
			this.fid = fid;
		}

		/**
		 * @return the summary
		 */
		public String getSummary() {
			return summary;
		}

		/**
		 * @param summary the summary to set
		 */
		public void setSummary(String summary) {
			this.summary = summary;
		}
		

		
		
		/**
		 * @return the targetUnit
		 */
		public String getTargetUnit() {
			return targetUnit;
		}
		/**
		 * @param targetUnit the targetUnit to set
		 */
		public void setTargetUnit(String targetUnit) {
			this.targetUnit = targetUnit;
		}
		/**
		 * @return the columnArticleId
		 */
		public String getColumnArticleId() {
			return columnArticleId;
		}
		/**
		 * @param columnArticleId the columnArticleId to set
		 */
		public void setColumnArticleId(String columnArticleId) {
			this.columnArticleId = columnArticleId;
		}
		
		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		/**
		 * @return the release_time
		 */
		public String getRelease_time() {
			return release_time;
		}
		/**
		 * @param release_time the release_time to set
		 */
		public void setRelease_time(String release_time) {
			this.release_time = release_time;
		}
		/**
		 * @return the town
		 */
		public String getTown() {
			return town;
		}
		/**
		 * @param town the town to set
		 */
		public void setTown(String town) {
			this.town = town;
		}
		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}
		/**
		 * @param title the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}
		/**
		 * @return the area
		 */
		public String getArea() {
			return area;
		}
		/**
		 * @param area the area to set
		 */
		public void setArea(String area) {
			this.area = area;
		}
		/**
		 * @return the srcUnit
		 */
		public String getSrcUnit() {
			return srcUnit;
		}
		/**
		 * @param srcUnit the srcUnit to set
		 */
		public void setSrcUnit(String srcUnit) {
			this.srcUnit = srcUnit;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}
		
		/**
		 * These upper-case fields are stored apart from the lower-case picture, fid, title,
		 * summary and clickRate. A value set through one accessor pair is not seen through the
		 * other, so read the pair that the caller filled.
		 */
		private String PICTURE = "";
		private String ADD_TIME = "";
		private String CLICK_RATE = "";
		private String FID = "";
		private String TITLE = "";
		private String SUMMARY = "";
		
		private String SHARE_TYPE = "";
		public String getPICTURE() {
			return PICTURE;
		}

		public void setPICTURE(String PICTURE) {
			this.PICTURE = PICTURE;
		}

		public String getADD_TIME() {
			return ADD_TIME;
		}

		public void setADD_TIME(String ADD_TIME) {
			this.ADD_TIME = ADD_TIME;
		}

		public String getCLICK_RATE() {
			return CLICK_RATE;
		}

		public void setCLICK_RATE(String CLICK_RATE) {
			this.CLICK_RATE = CLICK_RATE;
		}

		public String getFID() {
			return FID;
		}

		public void setFID(String FID) {
			this.FID = FID;
		}

		public String getTITLE() {
			return TITLE;
		}

		public void setTITLE(String TITLE) {
			this.TITLE = TITLE;
		}

		public String getSUMMARY() {
			return SUMMARY;
		}

		public void setSUMMARY(String SUMMARY) {
			this.SUMMARY = SUMMARY;
		}

		public String getSHARE_TYPE() {
			return SHARE_TYPE;
		}

		public void setSHARE_TYPE(String SHARE_TYPE) {
			this.SHARE_TYPE = SHARE_TYPE;
		}
	}
	
}
