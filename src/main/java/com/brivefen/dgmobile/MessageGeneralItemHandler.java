/*
 * Handles the delayed message sent after an unread item is clicked. It marks that item read,
 * removes it from the unread adapter and sets the activity's loading flag.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.vo.MessageGeneralVo;

/**
 * Marks a clicked unread item as read and removes it from the unread list.
 */
class MessageGeneralItemHandler implements CallbackHandler.MessageCallback {
    final MessageGeneralActivity activity;

    MessageGeneralItemHandler(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        // msg.what holds the clicked list position. If position is 3, item 2 is marked read and
        // then removed.
        int position = msg.what;
        MessageGeneralVo.DatalistVo info = this.activity.unreadAdapter.getMessage(position - 1);
        this.activity.markRead(info.getFid(), String.valueOf(this.activity.messageCode));
        // The item is removed only after its fid has been read for markRead, because removal
        // shifts the indices that follow.
        this.activity.unreadAdapter.removeItem(position - 1);
        // This flag makes the back button return RESULT_OK.
        this.activity.loading = true;
    }
}
