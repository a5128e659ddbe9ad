/*
 * HTTP callback for PersonInfoActivity that adds nothing on success beyond the superclass
 * handling; on a send timeout it dismisses the app's progress dialog after the superclass runs.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class PersonInfoRequestCallback extends HttpResponseCallback {

    final PersonInfoActivity activity;

    PersonInfoRequestCallback(PersonInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
    }

    @Override
    public void onSendOverTime(Context context, Object bi) {
        super.onSendOverTime(context, bi);
        this.activity.app.dismissProgressDialog();
    }
}
