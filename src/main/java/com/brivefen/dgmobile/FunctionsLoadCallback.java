/*
 * Handles the reply to the functions list request: a success body is parsed as a JSON object and
 * passed to onFunctionsLoaded, while a send timeout only dismisses the app's progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class FunctionsLoadCallback extends HttpResponseCallback {
    final FunctionsListActivity activity;

    FunctionsLoadCallback(FunctionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object object) {
        super.onSuccess(context, object);
        activity.onFunctionsLoaded(new JSONObject(object.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        activity.app.dismissProgressDialog();
    }
}
