/*
 * Message callback that reads the message's obj as a tab tag (doing, before or after) and calls
 * notifyDataSetChanged on that tab's adapter. Any other tag is ignored.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * 数据刷新回调
 */
class VoteListLoaderListener implements CallbackHandler.MessageCallback {

    final VoteListActivity activity;

    VoteListLoaderListener(VoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context ctx, Message message) {
        // A non-String obj would throw ClassCastException here.
        String tag = (String) message.obj;
        if ("doing".equals(tag)) {
            activity.doingAdapter.notifyDataSetChanged();
        } else if ("before".equals(tag)) {
            activity.beforeAdapter.notifyDataSetChanged();
        } else if ("after".equals(tag)) {
            activity.afterAdapter.notifyDataSetChanged();
        }
    }
}
