/*
 * Handles the settings-screen response that carries settings data. The reply text is parsed into a
 * JSONObject and passed to the activity's onSettingsLoaded.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class SettingsSecondaryCallback extends HttpResponseCallback {

    final SettingsActivity activity;

    SettingsSecondaryCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Base handling first; response must be non-null, as its toString is wrapped in a JSONObject.
     */
    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        activity.onSettingsLoaded(new JSONObject(response.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        // On the send-over-time path the progress dialog is dismissed and onSettingsLoaded is not
        // called.
        activity.app.dismissProgressDialog();
    }
}
