/*
 * Holds one online trading item: its project id, title and image, original and current price, bid
 * and message counts with their link titles, the round's start and end times, and a countdown
 * split into days, hours, minutes and seconds. All fields are plain values with getters and
 * setters. Nothing here computes one field from another, so the countdown parts and the time
 * strings stay as the caller last set them. Because bmp is transient, a deserialized copy keeps
 * image_url and image_state but not the picture.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class OnlineTradeInfo  implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	
	
	
	

	/**
	 * Starts at 9991 until setImage_state changes it. Unlike bmp it is serialized, so a restored
	 * copy keeps this state while its Bitmap is null.
	 */
	private int image_state = 9991; 
	private String projId = "";//项目ID
	private String title = "";//标题
	private String image_url = "";//图片地址								
	/**
	 * Stays null until setBmp is called and is not kept through serialization, so check it before use.
	 */
	private transient Bitmap bmp = null;
	/**
	 * Prices are kept as text exactly as set, so parse them before comparing or computing with
	 * them.
	 */
	private String startPrice = "";//标的原价
	private String nowPrice = "";//标的当前价
	private String link_offer_left = "";//出价历史标题
	/**
	 * Each count is stored apart from its title, so updating link_offer_left does not change this
	 * count. The same holds for link_offer_right and its count.
	 */
	private int link_offer_left_count = 0;//出价人数
	private String link_offer_right = "";//站内留言标题
	private int link_offer_right_count = 0;//留言数
	private String startTime = "";//标的本轮开始时间
	private String endTime = "";//标的本轮结束时间
	private String showTime = "";//标的状态
	
	/**
	 * The countdown parts are independent longs that start at 0, and nothing here normalizes them.
	 * Setting mhour to 25, for example, does not carry a day into mday.
	 */
	private long mday = 0;
	private long mhour = 0;
	private long mmin = 0;
	private long msecond = 0;
	
	
	/**
	 * Both counts are ints that start at 0 and are set directly; no other field here updates them.
	 */
	private int wg_count = 0;//关注数据
	private int realBidPersonSize = 0;//参与数据
	private String state = "";
	private String state3 = "";
	private String orgName = "";
	
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getImage_state() {
		return image_state;
	}

	public void setImage_state(int image_state) {
		this.image_state = image_state;
	}

	public String getProjId() {
		return projId;
	}

	public void setProjId(String projId) {
		this.projId = projId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getLink_offer_left() {
		return link_offer_left;
	}

	public void setLink_offer_left(String link_offer_left) {
		this.link_offer_left = link_offer_left;
	}

	public int getLink_offer_left_count() {
		return link_offer_left_count;
	}

	public void setLink_offer_left_count(int link_offer_left_count) {
		this.link_offer_left_count = link_offer_left_count;
	}

	public String getLink_offer_right() {
		return link_offer_right;
	}

	public void setLink_offer_right(String link_offer_right) {
		this.link_offer_right = link_offer_right;
	}

	public int getLink_offer_right_count() {
		return link_offer_right_count;
	}

	public void setLink_offer_right_count(int link_offer_right_count) {
		this.link_offer_right_count = link_offer_right_count;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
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

	public int getWg_count() {
		return wg_count;
	}

	public void setWg_count(int wg_count) {
		this.wg_count = wg_count;
	}

	public int getRealBidPersonSize() {
		return realBidPersonSize;
	}

	public void setRealBidPersonSize(int realBidPersonSize) {
		this.realBidPersonSize = realBidPersonSize;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState3() {
		return state3;
	}

	public void setState3(String state3) {
		this.state3 = state3;
	}
	

}
