package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Callback for the search request. It passes the parsed reply to handleSearchResponse, and on a
 * timeout shows the app's back button.
 */
class EmailSelectManSearchResponseHandler extends HttpResponseCallback {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchResponseHandler(EmailSelectManSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        act.handleSearchResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        act.app.dismissProgressDialog();
    }
}
