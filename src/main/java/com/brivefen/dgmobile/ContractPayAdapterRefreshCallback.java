/*
 * Refreshes the contract pay list's rows when its handler delivers a message. The context and
 * message contents are not read.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ContractPayAdapterRefreshCallback implements CallbackHandler.MessageCallback {
    final ContractPayActivity activity;

    ContractPayAdapterRefreshCallback(ContractPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message data) {
        // A message that arrives before the adapter exists is dropped rather than refreshing rows.
        if(activity.adapter!=null){
            activity.adapter.notifyDataSetChanged();
        }
    }
}
