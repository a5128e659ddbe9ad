/*
 * step is the level a request was made for. onSuccess parses the reply as JSON and hands it on
 * only while currentLevel still equals step. A timeout only dismisses the progress dialog after
 * the base handling.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/* Response callback for EmailSelectManActivity.requestPhoneBook.
   Ignores responses that arrive after the user has navigated to a different level. */
class EmailSelectManResponseHandler extends HttpResponseCallback {
    final EmailSelectManActivity act;
    final int step;

    EmailSelectManResponseHandler(EmailSelectManActivity act, int step) {
        this.act = act;
        this.step = step;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // For a request made at level 2, if the user goes back to level 1 before the reply
        // arrives, the reply is ignored.
        if (act.currentLevel == step) {
            act.handleAddressBookResponse(new JSONObject(obj.toString()));
        }
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        act.app.dismissProgressDialog();
    }
}
