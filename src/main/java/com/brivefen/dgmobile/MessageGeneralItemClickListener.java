/*
 * Item-click listener for the unread message list. It opens the clicked message's detail as type
 * "1". If the message's showtype is not 1, it also schedules the mark-as-read step.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.MessageGeneralVo;

/**
 * Handles unread message item clicks.
 */
class MessageGeneralItemClickListener implements AdapterView.OnItemClickListener {
    final MessageGeneralActivity activity;

    MessageGeneralItemClickListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // Rows whose id is -1 are ignored completely.
        if (arg3 != -1) {
            this.activity.openDetail(arg2, "1");

            // The list position is one ahead of the adapter index. For example, clicked position 3
            // reads unread message 2.
            MessageGeneralVo.DatalistVo info = this.activity.unreadAdapter.getMessage(arg2 - 1);
            if (info.getShowtype() != 1) {
                // The message's what is the list position, not the adapter index. It arrives 500
                // ms later, after openDetail, and MessageGeneralItemHandler subtracts 1 again.
                this.activity.readLoader.sendEmptyMessageDelayed(arg2, 500);
            }
        }
    }
}
