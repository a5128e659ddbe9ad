/*
 * Passes the country asset list response text to the activity's handleResponse. On a send timeout
 * it posts message 1 to dataLoader.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class CountryAssetsLoadCallback extends HttpResponseCallback {
    final CountryAssetsListActivity activity;

    CountryAssetsLoadCallback(CountryAssetsListActivity activity) {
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
        activity.dataLoader.sendEmptyMessage(1);
    }
}
