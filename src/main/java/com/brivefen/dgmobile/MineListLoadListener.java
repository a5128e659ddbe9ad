/*
 * Feeds a successful list reply, parsed from its text into a JSONObject, to the mine-list
 * activity's list handler. On a send timeout it posts message 1 to that activity's handler, the
 * same signal MineListDataCallback sends.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class MineListLoadListener extends HttpResponseCallback {
    final TabderRegisterMineListActivity activity;

    MineListLoadListener(TabderRegisterMineListActivity tabderRegisterMineListActivity) {
        activity = tabderRegisterMineListActivity;
    }

    @Override
    public void onSuccess(Context arg0, Object arg1) {
        super.onSuccess(arg0, arg1);
        this.activity.handleListResponse(new JSONObject(
                arg1.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object paramObject) {
        super.onSendOverTime(context, paramObject);
        activity.handler.sendEmptyMessage(1);
    }
}
