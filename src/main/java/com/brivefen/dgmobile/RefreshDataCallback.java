/*
 * HTTP callback for the menu data request. On success it parses the response on the cached pool
 * through RefreshDataParseTask. On timeout it sends message 1 to mainHandler and marks the menu
 * loaded, so checkLoadComplete can still finish the overall load.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class RefreshDataCallback extends HttpResponseCallback {

    final MainActivity activity;

    RefreshDataCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        ThreadPools.getCachedPool().execute(new RefreshDataParseTask(this, response));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        activity.mainHandler.sendEmptyMessage(1);
        activity.menuLoaded = true;
        activity.checkLoadComplete();
    }

}
