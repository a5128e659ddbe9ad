/*
 * Holds one transfer record as a Serializable bean: source and target unit, amount, identifiers,
 * title, release time, town, image data and an optional Bitmap. Every string starts as "" and bmp
 * as null. Each setter only stores its value, so nothing is parsed or checked here.
 */
package com.brivefen.dgmobile.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 流转信息
 */
public class TurnoverInfo implements Serializable{
   
    private static final long serialVersionUID = 1L;
    /**
     * image_state starts at 9991, the same initial value TanderInfo uses, and changes only through
     * setImage_state.
     */
    private int image_state = 9991;
    private String image_url = "";
    private String link_url = "";
    
    //资产转出单位
    private String srcUnit = "";
    //资产转入单位
    private String targetUnit = "";
    //转让金额
    private String amount = "";
    //爱村网主键
    private String columnArticleId = "";
    private String title = "";
    private String release_time = "";
    private String town = "";
    private Bitmap bmp = null;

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

    /**
     * Returns null until setBmp stores a bitmap. The stored object is the caller's instance, not a
     * copy.
     */
    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public String getSrcUnit() {
        return srcUnit;
    }

    public void setSrcUnit(String srcUnit) {
        this.srcUnit = srcUnit;
    }

    public String getTargetUnit() {
        return targetUnit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount is stored as text exactly as passed in. Callers must parse it themselves and
     * handle "" for an unset value.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getColumnArticleId() {
        return columnArticleId;
    }

    public void setColumnArticleId(String columnArticleId) {
        this.columnArticleId = columnArticleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
    
    
    

}
