/*
 * Message callback for ListDetailActivity: any message, whatever it holds, makes tanderAdapter
 * call notifyDataSetChanged so the list redraws from its current data.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ListDetailAdapterCallback implements CallbackHandler.MessageCallback {
    final ListDetailActivity activity;

    ListDetailAdapterCallback(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        activity.tanderAdapter.notifyDataSetChanged();
    }
}
