/*
 * Passes the contract collection response text to the activity's handleResponse. On a send timeout
 * it only dismisses the application's wait dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class CountryContractCollectLoadCallback extends HttpResponseCallback {
    final CountryContractCollectListActivity activity;

    CountryContractCollectLoadCallback(CountryContractCollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        activity.handleResponse(data.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.app.dismissWaitDialog();
    }
}
