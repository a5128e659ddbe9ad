/*
 * Behaves exactly like ReportWebCallback. The parsed reply goes to ReportWebActivity.showHtml, a
 * timeout dismisses the app's progress dialog, and base-class handling runs first on both paths.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ReportWebSecondCallback extends HttpResponseCallback{

    final ReportWebActivity activity;

    ReportWebSecondCallback(ReportWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the first web callback: the response, wrapped in a JSONObject, goes to showHtml.
     */
    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);
        activity.showHtml(new JSONObject(content.toString()));

    }

    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        // Dismissal goes through activity.app, so it closes whichever progress dialog the app
        // currently holds.
        activity.app.dismissProgressDialog();

    }

}
