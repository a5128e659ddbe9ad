package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Callback for the search request. It passes the parsed reply of the latest search to
 * handleSearchResponse, and on a timeout shows the app's back button.
 */
class EmailSelectManSearchResponseHandler extends HttpResponseCallback {
    final EmailSelectManSearchActivity act;
    final int serial;

    EmailSelectManSearchResponseHandler(EmailSelectManSearchActivity act) {
        this.act = act;
        serial = ++act.searchSerial;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // A reply to a search that a later one has replaced is dropped, as the list was rebuilt.
        if (serial == act.searchSerial) {
            act.handleSearchResponse(new JSONObject(obj.toString()));
        }
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        act.app.dismissProgressDialog();
    }
}
