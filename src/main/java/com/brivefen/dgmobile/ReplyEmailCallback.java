/*
 * Handles the server reply to an email reply: a success body is parsed as a JSON object and passed
 * to onReplyResult, while a send timeout only dismisses the app's progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ReplyEmailCallback extends HttpResponseCallback {
    final EmailWriteActivity activity;

    ReplyEmailCallback(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        activity.onReplyResult(new JSONObject(t.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        activity.app.dismissProgressDialog();
    }
}
