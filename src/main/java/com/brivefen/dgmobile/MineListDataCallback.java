/*
 * Turns a successful HTTP reply into a JSONObject and passes it to the mine-list activity's delete
 * handling. On a send timeout it posts message 1 to that activity's handler instead.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class MineListDataCallback extends HttpResponseCallback {
    final TabderRegisterMineListActivity activity;

    MineListDataCallback(TabderRegisterMineListActivity tabderRegisterMineListActivity) {
        activity = tabderRegisterMineListActivity;
    }

    @Override
    public void onSuccess(Context arg0, Object arg1) {
        super.onSuccess(arg0, arg1);
        // The response object is parsed from its toString form, so that text must be JSON.
        this.activity.handleDeleteResponse(new JSONObject(
                arg1.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object paramObject) {
        super.onSendOverTime(context, paramObject);
        activity.handler.sendEmptyMessage(1);
    }
}
