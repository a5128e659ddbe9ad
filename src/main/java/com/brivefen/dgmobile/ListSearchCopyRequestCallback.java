/*
 * Parses a successful reply for ListSearchCopy as JSON and passes it to loadCriteria with true as
 * the second argument. On timeout it runs the base handling and then dismisses the application's
 * progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 复制搜索请求响应回调
 * 功能：处理复制搜索请求的响应，加载搜索条件数据
 */
class ListSearchCopyRequestCallback extends HttpResponseCallback {
    
    final ListSearchCopy copy;
    
    ListSearchCopyRequestCallback(ListSearchCopy copy) {
        this.copy = copy;
    }
    
    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        // The reply text must be a JSON object, because the JSONObject constructor throws on
        // malformed text.
        JSONObject jsonObject = new JSONObject(t.toString());
        copy.loadCriteria(jsonObject, true);
    }
    
    @Override
    public void onSendOverTime(Context context, Object t) {
        super.onSendOverTime(context, t);
        copy.app.dismissProgressDialog();
    }
}
