/*
 * Opens ListSearch for column 101029 with the current title and waits for its result under request
 * code 1009.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class GovernmentSearchClickListener implements View.OnClickListener {
    final GovernmentworkActivity activity;

    GovernmentSearchClickListener(GovernmentworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("fileName", "101029");
        intent.putExtra("columnId", "101029");
        intent.putExtra("TitleString", activity.title);
        intent.setClass(activity, ListSearch.class);
        // The activity's items reach the search screen through this static field, which is set
        // before startActivityForResult so it is in place when ListSearch starts.
        ListSearch.selectedItems = activity.items;
        activity.startActivityForResult(intent, 1009);
    }
}
