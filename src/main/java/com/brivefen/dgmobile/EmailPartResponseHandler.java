package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/* Response callback for EmailPartListActivity.requestPartList. */
class EmailPartResponseHandler extends HttpResponseCallback {
    final EmailPartListActivity act;

    EmailPartResponseHandler(EmailPartListActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        // Base handling runs first, then the reply is parsed from its string form.
        super.onSuccess(context, obj);
        act.onPartListLoaded(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        // On a timeout, after base handling, the progress dialog is dismissed and the list's refresh ends.
        act.app.dismissProgressDialog();
        act.partHandler.sendEmptyMessage(1);
    }
}
