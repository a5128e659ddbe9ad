/*
 * Opens the change-record list for the contract shown on the v2 detail screen. The type extra is
 * the string "1", not an int, so the receiver must read it as a string.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

final class ContractDetailV2ChangeRecordClickListener implements View.OnClickListener {
    final ContractDetailActivity_v2 activity;
    ContractDetailV2ChangeRecordClickListener(final ContractDetailActivity_v2 activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, ContractChangeRecordListActivity.class);
        intent.putExtra("contract_id", activity.contractId);
        intent.putExtra("type", "1");
        activity.startActivity(intent);
    }
}
