/*
 * Holds one record's display and filter data as a Serializable bean. Text fields default to "",
 * the numeric fields start at fixed values, and an optional Bitmap starts as null. Getters return
 * exactly what the setters stored; nothing is parsed, validated or derived here.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class TanderInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    /**
     * image_state starts at 9991 and changes only through setImage_state, so code that tests for
     * the initial value must use the same constant.
     */
    private int image_state = 9991;
    private String image_url = "";
    private String link_url = "";
    private String tender_id = "";//招标ID
    private String release_time = "";
    private String town = "";
    private String title = "";
    private String assets_type = "";//交易类型
    private String trade_type = "";//交易方式 
    private Bitmap bmp = null;
    private String area = "" ;//面积
    private String assertAddress = "";//招标地址
    private String columnArticleId = "";//栏目ID
    /**
     * latitude and longitude both default to 0. An unset position therefore reads as the point 0,0
     * and cannot be told apart from a real location stored with those values.
     */
    private double latitude = 0d;
    private double longitude = 0d;
    /**
     * trade_type_int is kept separately from the trade_type string. Setting either one leaves the
     * other unchanged, so callers that change one must update the other themselves.
     */
    private int trade_type_int = 0;
    private String state = "";
    //保存顺序
    private int index = -1;
    
    
	/**
	 * @return the index
	 */
	public int getIndex() {
		// Returns -1 until setIndex stores another value, which lets callers spot an object whose
		// position was never recorded.
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	public int getImage_state() {
        return image_state;
    }
    public void setImage_state(int image_state) {
        this.image_state = image_state;
    }
    public String getImage_url() {
        return image_url;
    }
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
    public String getLink_url() {
        return link_url;
    }
    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
    public String getTender_id() {
        return tender_id;
    }
    public void setTender_id(String tender_id) {
        this.tender_id = tender_id;
    }
    public String getRelease_time() {
        return release_time;
    }
    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }
    public String getTown() {
        return town;
    }
    public void setTown(String town) {
        this.town = town;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAssets_type() {
        return assets_type;
    }
    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }
    public String getTrade_type() {
        return trade_type;
    }
    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
    /**
     * Returns null until setBmp is called. The stored object is the caller's Bitmap instance, not
     * a copy, so it may be shared with other holders.
     */
    public Bitmap getBmp() {
        return bmp;
    }
    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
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
	public String getAssertAddress() {
		return assertAddress;
	}
	public void setAssertAddress(String assertAddress) {
		this.assertAddress = assertAddress;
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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * 获取交易方式转换过的数据，用于服务器端过滤
	 */
	public int getTrade_type_int() {
		return trade_type_int;
	}

	/**
	 * 设置交易方式转换过的数据，用于服务器端过滤
	 */
	public void setTrade_type_int(int trade_type_int) {
		this.trade_type_int = trade_type_int;
	}

	/**
	 * 返回招标项目状态
	 */
	public String getState() {
		return state;
	}

	/**
	 * 设置招标项目状态
	 */
	public void setState(String state) {
		this.state = state;
	}
    
    

}
