/*
 * HTTP callback for an enabled-organization-codes request. After base handling, it parses the body
 * into a JSONObject and passes it to onEnabledOrgCodesLoaded.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Passes the enabled organization codes response to the activity.
 */
class MessageSettingsCallbackB extends HttpResponseCallback {
    final MessageSettingsActivity activity;

    MessageSettingsCallbackB(MessageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context c, Object response) {
        super.onSuccess(c, response);

        // Parsing runs after the base onSuccess, so the base sees the raw response first.
        this.activity.onEnabledOrgCodesLoaded(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context c, Object response) {
        super.onSendOverTime(c, response);
        // On timeout, the progress dialog is dismissed after the base timeout handling.
        this.activity.app.dismissProgressDialog();
    }
}
