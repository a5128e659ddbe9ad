/*
 * Forwards the result of a ReportAnalysisListActivity request back to the activity. On success the
 * raw response text goes to handleResponse, with no JSON parsing here. A send timeout closes the
 * app's progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

/* 远程服务请求回调 */
class ReportAnalysisListCallback extends HttpResponseCallback {

    final ReportAnalysisListActivity activity;

    ReportAnalysisListCallback(ReportAnalysisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object content) {

        super.onSuccess(context, content);
        activity.handleResponse(content.toString());

    }

    @Override
    public void onSendOverTime(Context context, Object content) {

        super.onSendOverTime(context, content);
        activity.app.dismissProgressDialog();

    }

}
