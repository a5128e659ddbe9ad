/*
 * Reports the outcome of a RequireMineActivity request back to the activity. Success parses the
 * text into a JSONObject for onResponse, and a send timeout dismisses the app's progress dialog
 * after the base handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class RequireMineCallback extends HttpResponseCallback{

    final RequireMineActivity activity;

    RequireMineCallback(RequireMineActivity activity) {
        this.activity = activity;
    }

    /**
     * Base handling runs first; the response, wrapped in a JSONObject, goes to onResponse.
     */
    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);
        activity.onResponse(new JSONObject(content.toString()));

    }

    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        activity.app.dismissProgressDialog();

    }

}
