/*
 * Opens ListSearch to filter the turnover list, passing 100609 as both fileName and columnId along
 * with the activity title, and expects the result under request code 1009.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class TurnoverSearchClickListener implements View.OnClickListener {
    final TurnoverListActivity activity;

    TurnoverSearchClickListener(TurnoverListActivity turnoverListActivity) {
        this.activity = turnoverListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("fileName", "100609");
        intent.putExtra("columnId", "100609");
        intent.putExtra("TitleString", this.activity.title);
        intent.setClass(this.activity, ListSearch.class);
        // The static field is set before startActivityForResult, so it already holds this list's
        // filterParams when the search screen starts.
        ListSearch.selectedItems = this.activity.filterParams;
        this.activity.startActivityForResult(intent, 1009);
    }
}
