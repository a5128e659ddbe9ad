/*
 * Opens ContractDetailActivity_v1 for a tapped contract row, passing its contract_id and role 3.
 * For example, list position 1, the first row after the header, reads contract 0 from the adapter.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ContractListInfo;

class MyContractListItemClickListener implements AdapterView.OnItemClickListener {
    final MyContractListActivity activity;

    MyContractListItemClickListener(MyContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // position is offset by the list header
        ContractListInfo contractListInfo = activity.adapter.getContracts().get(i - 1);
        Intent intent = new Intent();
        intent.putExtra("contract_id", contractListInfo.getContract_id());
        intent.putExtra("role", 3);
        intent.setClass(activity, ContractDetailActivity_v1.class);
        activity.startActivity(intent);
    }
}
