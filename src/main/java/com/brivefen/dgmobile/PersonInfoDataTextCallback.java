/*
 * HTTP callback that passes the raw response string, unparsed, to showUserInfo after the
 * superclass success handling, and dismisses the progress dialog on a send timeout.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class PersonInfoDataTextCallback extends HttpResponseCallback {

    final PersonInfoDataActivity activity;

    PersonInfoDataTextCallback(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        // Unlike the JSON callbacks, any parsing is left to showUserInfo.
        this.activity.showUserInfo(response.toString());
    }

    @Override
    public void onSendOverTime(Context context, Object bi) {
        super.onSendOverTime(context, bi);
        this.activity.app.dismissProgressDialog();
    }
}
