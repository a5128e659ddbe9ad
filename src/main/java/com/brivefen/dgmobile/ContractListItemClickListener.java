/*
 * Opens the second-version contract detail screen for a tapped contract row, passing the row's
 * contract id as contract_id.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ContractListInfo;

class ContractListItemClickListener implements AdapterView.OnItemClickListener {
    final ContractListActivity activity;

    ContractListItemClickListener(ContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of -1 is ignored. Any other id is cast to int and used as an index into the
        // adapter's contract list, so the adapter must report each item's list index as its id.
        if(id != -1){
            ContractListInfo contractListInfo = activity.adapter.getContracts().get((int) id);
            Intent intent = new Intent();
            intent.putExtra("contract_id", contractListInfo.getContract_id());
            intent.setClass(activity, ContractDetailActivity_v2.class);
            activity.startActivity(intent);
        }
    }
}
