package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class RegulationsListCallback extends HttpResponseCallback {

    final RegulationsListActivity activity;

    RegulationsListCallback(RegulationsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        // The superclass runs first, then the response's string form is wrapped in a JSONObject for
        // onListResponse.
        super.onSuccess(context, response);
        this.activity.onListResponse(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object bi) {
        // On timeout, the superclass runs first, then the app-wide failure hook, and the list's refresh ends.
        super.onSendOverTime(context, bi);
        this.activity.app.dismissProgressDialog();
        this.activity.refreshHandler.sendEmptyMessage(1);
    }
}
