/*
 * On click, closes the selection screen without calling returnSelection, so no selection is handed
 * back.
 */
package com.brivefen.dgmobile;

import android.view.View;

class OnlineListSelectCancelClickListener implements View.OnClickListener {
    final OnlineListSelectActivity activity;

    OnlineListSelectCancelClickListener(OnlineListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
