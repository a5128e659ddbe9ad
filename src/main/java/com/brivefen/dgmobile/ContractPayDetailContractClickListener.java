/*
 * Opens the first-version contract detail screen for the contract behind the current pay detail.
 * It sends the activity's fid as contract_id, together with role 2.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class ContractPayDetailContractClickListener implements View.OnClickListener {
    final ContractPayDetailActivity activity;

    ContractPayDetailContractClickListener(ContractPayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("contract_id", activity.fid);
        intent.putExtra("role", 2);
        intent.setClass(activity, ContractDetailActivity_v1.class);
        activity.startActivity(intent);
    }
}
