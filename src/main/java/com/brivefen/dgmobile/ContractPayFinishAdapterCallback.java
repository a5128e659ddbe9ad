/*
 * Refreshes the finished contract pay list's rows when its handler delivers a message. The message
 * contents are ignored.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ContractPayFinishAdapterCallback implements CallbackHandler.MessageCallback {
    final ContractPayFinishActivity activity;

    ContractPayFinishAdapterCallback(ContractPayFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message data) {
        // A message that arrives before the adapter is set does nothing.
        if(activity.adapter!=null){
            activity.adapter.notifyDataSetChanged();
        }
    }
}
