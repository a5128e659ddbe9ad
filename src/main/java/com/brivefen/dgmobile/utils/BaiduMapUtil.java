/*
 * Stores the Context given to its constructor and exposes nothing else.
 */
package com.brivefen.dgmobile.utils;

import android.content.Context;

public class BaiduMapUtil {

    private Context mContext = null;

    public BaiduMapUtil(Context context){
        this.mContext = context;
    }
}
