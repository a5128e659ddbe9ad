/*
 * Handles the reply to a contract change-record request. A successful reply is parsed as JSON and
 * shown by the activity; a timeout only dismisses the progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

final class ContractChangeRecordCallback extends HttpResponseCallback {
    final ContractChangeRecordListActivity activity;
    ContractChangeRecordCallback(final ContractChangeRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(final Context ctx, final Object resObj) {
        super.onSuccess(ctx, resObj);
        // A null or non-JSON response fails here, before showRecords runs.
        activity.showRecords(new JSONObject(resObj.toString()));
    }
    @Override
    public void onSendOverTime(final Context ctx, final Object resObj) {
        super.onSendOverTime(ctx, resObj);
        activity.app.dismissProgressDialog();
    }
}
