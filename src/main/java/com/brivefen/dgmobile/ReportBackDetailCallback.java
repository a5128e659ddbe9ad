/*
 * Carries the reply of a ReportBackActivity request into onSubmitResult, whereas
 * ReportBackCallback feeds onListLoaded. On a send timeout, only the app's progress dialog is
 * dismissed, after the base-class handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class ReportBackDetailCallback extends HttpResponseCallback {

    final ReportBackActivity activity;

    ReportBackDetailCallback(ReportBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Success feeds onSubmitResult with the text wrapped in a JSONObject; content must not be null.
     */
    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);
        activity.onSubmitResult(new JSONObject(content
                .toString()));

    }

    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        activity.app.dismissProgressDialog();

    }


}
