/*
 * Closes the change-record list screen with finish() when its view is clicked.
 */
package com.brivefen.dgmobile;

import android.view.View;

final class ContractChangeRecordFinishListener implements View.OnClickListener {
    final ContractChangeRecordListActivity activity;
    ContractChangeRecordFinishListener(final ContractChangeRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
