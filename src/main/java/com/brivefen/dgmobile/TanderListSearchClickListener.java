/*
 * Opens the filtered search screen for the tender column and expects a result under request code
 * 1009.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class TanderListSearchClickListener implements View.OnClickListener {

    final TanderListActivity activity;

    TanderListSearchClickListener(TanderListActivity tanderListActivity) {
        activity = tanderListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("fileName", "100598");
        intent.putExtra("columnId", "100598");
        intent.putExtra("TitleString", activity.getString(R.string.tander_title));
        intent.setClass(this.activity, ListSearch.class);
        // The activity's current results are handed over through a static field. The assignment
        // shares the same list object, so changes made there show up here too.
        ListSearch.selectedItems = this.activity.results;
        this.activity.startActivityForResult(intent, 1009);
    }
}
