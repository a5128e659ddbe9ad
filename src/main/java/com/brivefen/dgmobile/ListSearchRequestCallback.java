/*
 * Passes a successful reply for ListSearch, parsed as JSON, to loadCriteria with true as the
 * second argument. After a timeout it runs the base handling and then dismisses the application's
 * progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 搜索请求响应回调
 * 功能：处理搜索请求的响应，加载搜索条件数据
 */
class ListSearchRequestCallback extends HttpResponseCallback {
    
    final ListSearch search;
    
    ListSearchRequestCallback(ListSearch search) {
        this.search = search;
    }
    
    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        // The reply's string form must be a JSON object, because the JSONObject constructor throws
        // on malformed text.
        JSONObject jsonObject = new JSONObject(t.toString());
        search.loadCriteria(jsonObject, true);
    }
    
    @Override
    public void onSendOverTime(Context context, Object t) {
        super.onSendOverTime(context, t);
        search.app.dismissProgressDialog();
    }
}
