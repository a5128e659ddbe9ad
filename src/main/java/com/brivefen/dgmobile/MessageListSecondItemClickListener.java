/*
 * Item-click listener for the second category list that opens the clicked entry as category 3.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks in the second category list.
 */
class MessageListSecondItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListActivity activity;

    MessageListSecondItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // The position is passed as given, with no check on the row id, unlike the general message
        // lists.
        this.activity.openMessage(arg2, 3);
    }
}
