/*
 * Opens ListSearch for the auctions list with fileName and columnId both 101021 and the auctions
 * title.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class AuctionsListSearchClickListener implements View.OnClickListener {
    final AuctionsListActivity activity;

    AuctionsListSearchClickListener(AuctionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("fileName", "101021");
        intent.putExtra("columnId", "101021");
        intent.putExtra("TitleString", this.activity.getString(R.string.auctions_title));
        intent.setClass(this.activity, ListSearch.class);
        // The current filters reach ListSearch through its static selectedItems field before
        // launch. The result comes back under request code 1009.
        ListSearch.selectedItems = this.activity.filters;
        this.activity.startActivityForResult(intent, 1009);
    }
}
