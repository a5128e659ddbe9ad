/*
 * Hands a successful search reply, parsed as a JSON object, to the activity's
 * loadSearchConditions; after a timeout it runs the base handling and then dismisses the progress
 * dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 搜索请求响应回调
 * 功能：处理搜索请求的响应，加载搜索条件数据
 */
class ListSearchFirstRequestCallback extends HttpResponseCallback {
    
    final ListSearchFirstNewActivity activity;
    
    ListSearchFirstRequestCallback(ListSearchFirstNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        // The reply's string form must be a JSON object, because the JSONObject constructor throws
        // on malformed text.
        JSONObject jsonObject = new JSONObject(t.toString());
        activity.loadSearchConditions(jsonObject);
    }
    
    @Override
    public void onSendOverTime(Context context, Object t) {
        super.onSendOverTime(context, t);
        activity.app.dismissProgressDialog();
    }
}
