/*
 * Opens IncreaseListActivity for the entry stored as the clicked view's tag, passing the entry's
 * key as fid and a fixed type of 2.
 */
package com.brivefen.dgmobile.contract;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.IncreaseListActivity;
import com.brivefen.dgmobile.data.KeyValueNameInfo;

class IncreaseListClickListener implements View.OnClickListener {

    private final ContractCollectFragment host;

    IncreaseListClickListener(ContractCollectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // showItem sets this tag to the selected KeyValueNameInfo, whose key holds the entry's id.
        KeyValueNameInfo item = (KeyValueNameInfo) view.getTag();
        Intent intent = new Intent();
        intent.setClass(host.getActivity(), IncreaseListActivity.class);
        intent.putExtra("fid", item.getKey());
        intent.putExtra("type", 2);
        host.startActivity(intent);
    }
}
