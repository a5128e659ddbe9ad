/*
 * Item-click listener for the single-type message list that passes the clicked position to the
 * activity's onItemClick.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens detail from the single-type list.
 */
class MessageSingleGeneralItemClickListener implements AdapterView.OnItemClickListener {
    final MessageSingleGeneralActivity activity;

    MessageSingleGeneralItemClickListener(MessageSingleGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // Rows with id -1 are skipped. Other positions go to the activity unshifted, and any
        // offset is left to the activity.
        if (arg3 != -1) {
            this.activity.onItemClick(arg2);
        }
    }
}
