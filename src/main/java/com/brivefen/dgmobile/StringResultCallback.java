/*
 * HTTP callback that, on success, hands the raw response to StringResultParseTask on the shared
 * cached pool, which passes the text on without JSON parsing. On timeout it sends message 1 to
 * mainHandler, as the sibling callbacks do.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class StringResultCallback extends HttpResponseCallback {

    final MainActivity activity;

    StringResultCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        ThreadPools.getCachedPool().execute(new StringResultParseTask(this, response));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        activity.mainHandler.sendEmptyMessage(1);
    }
}
