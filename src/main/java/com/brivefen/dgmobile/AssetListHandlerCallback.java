package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class AssetListHandlerCallback implements CallbackHandler.MessageCallback {
    final AssetListActivity activity;

    AssetListHandlerCallback(AssetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        // Every message ends in a call to onRefreshComplete() on the asset list view.
        this.activity.listView.onRefreshComplete();
    }
}
