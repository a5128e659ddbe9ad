/*
 * Opens CountryContractCollectListActivity, passing the fragment's contract id, the id of the
 * selected item and the type as extras.
 */
package com.brivefen.dgmobile.contract;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.CountryContractCollectListActivity;

class CollectListClickListener implements View.OnClickListener {

    private final ContractCollectFragment host;

    CollectListClickListener(ContractCollectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The values are read at click time, so they reflect the latest loadCollectData and
        // showItem calls.
        intent.putExtra("contract_id", host.contractId);
        intent.putExtra("pid", host.pid);
        intent.putExtra("type", host.type);
        intent.setClass(host.getActivity(), CountryContractCollectListActivity.class);
        host.startActivity(intent);
    }
}
