/*
 * Returns the country contract list response to the activity through handleResponse. A send
 * timeout posts message 1 to dataLoader instead.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class CountryContractLoadCallback extends HttpResponseCallback {
    final CountryContractListActivity activity;

    CountryContractLoadCallback(CountryContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        super.onSuccess(context, data);
        // The response text is wrapped in a JSONObject before it is handled.
        activity.handleResponse(new JSONObject(data.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object data) {
        super.onSendOverTime(context, data);
        activity.dataLoader.sendEmptyMessage(1);
    }
}
