/*
 * Relays the outcome of an address book search request to its AddressBookSearchActivity: a success
 * passes the raw response text to showResults, and a send timeout posts message 1 to the
 * activity's handler.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class AddressSearchCallback extends HttpResponseCallback {
    final AddressBookSearchActivity activity;

    AddressSearchCallback(AddressBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object t) {
        super.onSuccess(context, t);
        activity.showResults(t.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object result) {
        super.onSendOverTime(context, result);
        activity.handler.sendEmptyMessage(1);
    }
}
