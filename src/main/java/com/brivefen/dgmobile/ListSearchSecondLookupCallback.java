/*
 * Passes a successful lookup reply, parsed as a JSON object, to the activity's
 * handleSearchResponse; after a timeout it runs the base handling and then dismisses the progress
 * dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * 查询响应回调
 * 功能：处理查询请求的响应
 */
class ListSearchSecondLookupCallback extends HttpResponseCallback {
    
    final ListSearchSecondActivity activity;
    
    ListSearchSecondLookupCallback(ListSearchSecondActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        // Any payload object works as long as its string form is valid JSON object text, since the
        // constructor throws otherwise.
        JSONObject jsonObject = new JSONObject(t.toString());
        activity.handleSearchResponse(jsonObject);
    }
    
    @Override
    public void onSendOverTime(Context context, Object t) {
        super.onSendOverTime(context, t);
        activity.app.dismissProgressDialog();
    }
}
