/*
 * Item-click listener for the To Do list that opens the clicked entry as category 1.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles To Do category clicks.
 */
class MessageListItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListActivity activity;

    MessageListItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // The raw list position is passed unshifted, and the row id is not checked.
        this.activity.openMessage(arg2, 1);
    }
}
