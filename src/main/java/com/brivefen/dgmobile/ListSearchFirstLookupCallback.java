package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 查询响应回调
 * 功能：处理搜索查询的响应
 */
class ListSearchFirstLookupCallback extends HttpResponseCallback {
    
    final ListSearchFirstNewActivity activity;
    
    ListSearchFirstLookupCallback(ListSearchFirstNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        JSONObject jsonObject = new JSONObject(t.toString());
        // This parses the response the same way as ListSearchFirstRequestCallback and loads it
        // through loadSearchConditions.
        activity.loadSearchConditions(jsonObject);
    }
    
    @Override
    public void onSendOverTime(Context context, Object t) {
        super.onSendOverTime(context, t);
        // Timeouts go to the application's shared handler.
        activity.app.dismissProgressDialog();
    }
}
