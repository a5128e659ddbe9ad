/*
 * Opens ListSearch to filter regulations and waits for a result under request code 1009. The
 * current resultList is handed over through the static field ListSearch.selectedItems rather than
 * as an intent extra.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class RegulationsListClickListener implements View.OnClickListener {

    final RegulationsListActivity activity;

    RegulationsListClickListener(RegulationsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("fileName", "100611");
        intent.putExtra("columnId", "100611");
        intent.putExtra("TitleString", this.activity.pageTitle);
        intent.setClass(this.activity, ListSearch.class);
        // The static field is set before startActivityForResult, so the list is already in place
        // when ListSearch starts.
        ListSearch.selectedItems = this.activity.resultList;
        this.activity.startActivityForResult(intent, 1009);
    }
}
