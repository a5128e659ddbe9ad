/*
 * Opens the first-version contract detail screen, with role 2, for a tapped country contract row.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ContractListInfo;

class CountryContractItemClickListener implements AdapterView.OnItemClickListener {
    final CountryContractListActivity activity;

    CountryContractItemClickListener(CountryContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An id of -1 is skipped. Other ids are cast to int and used as indexes into the adapter's
        // contract list, so the adapter's ids must equal list indexes.
        if(id != -1){
            ContractListInfo contractListInfo = activity.adapter.getContracts().get((int) id);
            Intent intent = new Intent();
            intent.putExtra("contract_id", contractListInfo.getContract_id());
            intent.putExtra("role", 2);
            intent.setClass(activity, ContractDetailActivity_v1.class);
            activity.startActivity(intent);
        }
    }
}
