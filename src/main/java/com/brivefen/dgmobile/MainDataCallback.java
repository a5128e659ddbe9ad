/*
 * HTTP callback for the main data request. On success it hands the raw response to
 * MainDataParseTask on the shared cached pool, so JSON parsing runs on a pool thread. On timeout
 * it sends message 1 to mainHandler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class MainDataCallback extends HttpResponseCallback {

    final MainActivity activity;

    MainDataCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        ThreadPools.getCachedPool().execute(new MainDataParseTask(this, response));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        activity.mainHandler.sendEmptyMessage(1);
    }
}
