/*
 * HTTP callback for the organization-type request. After base handling, it parses the body into a
 * JSONObject and passes it to onOrgTypesLoaded.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Passes the organization type response to the activity.
 */
class MessageSettingsCallbackA extends HttpResponseCallback {
    final MessageSettingsActivity activity;

    MessageSettingsCallbackA(MessageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);

        // Parsing runs after the base onSuccess, so the base sees the raw response first.
        this.activity.onOrgTypesLoaded(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context c, Object response) {
        super.onSendOverTime(c, response);
        // On timeout, the progress dialog is dismissed after the base timeout handling.
        this.activity.app.dismissProgressDialog();
    }
}
