/*
 * Receives an HTTP response for the address-person screen and, after the base class handling,
 * passes the response's string form to the activity's showPerson.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class AddressPersonCallback extends HttpResponseCallback {

    final AddressPersonActivity activity;

    AddressPersonCallback(AddressPersonActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        activity.showPerson(response.toString());
    }
}
