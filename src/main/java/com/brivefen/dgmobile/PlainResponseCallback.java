/*
 * HTTP callback that does nothing on success beyond the base class handling. On timeout it sends
 * message 1 to mainHandler, the same signal the other main-screen callbacks send on timeout.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class PlainResponseCallback extends HttpResponseCallback {

    final MainActivity activity;

    PlainResponseCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        activity.mainHandler.sendEmptyMessage(1);
    }
}
