/*
 * Item-click listener for the read message list that opens the clicked message's detail as type
 * "2".
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on read message items.
 */
class MessageGeneralSecondItemClickListener implements AdapterView.OnItemClickListener {
    final MessageGeneralActivity activity;

    MessageGeneralSecondItemClickListener(MessageGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int which, long arg3) {
        // Unlike the unread list, the raw position is passed unshifted and no mark-as-read step is
        // scheduled.
        if (arg3 != -1) {
            this.activity.openDetail(which, "2");
        }
    }
}
