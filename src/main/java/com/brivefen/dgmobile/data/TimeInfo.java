/*
 * Holds a duration split into day, hour, minute and second counts as longs, all starting at 0.
 * Each setter stores its part independently, with no carry or range check, so setMhour(25) stays
 * 25 hours rather than becoming 1 day and 1 hour.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;

public class TimeInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    //天数
    private long mday = 0;
    //小时
    private long mhour = 0;
    //分钟
    private long mmin = 0;
    //秒
    private long msecond = 0;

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
    
    
    
    

}
