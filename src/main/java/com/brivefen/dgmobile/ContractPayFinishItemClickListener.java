/*
 * Opens ContractPayDetailActivity for a tapped finished pay row, passing the row's fid.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ContractPayVo;

class ContractPayFinishItemClickListener implements AdapterView.OnItemClickListener {
    final ContractPayFinishActivity activity;

    ContractPayFinishItemClickListener(ContractPayFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Ids of -1 are ignored. Other ids are cast to int and passed to adapter.getContract, so
        // the adapter's ids must be its row indexes.
        if(id != -1){
            ContractPayVo.DatalistVo contractListInfo = activity.adapter.getContract((int) id);
            Intent intent = new Intent(activity, ContractPayDetailActivity.class);
            intent.putExtra("fid", contractListInfo.getFid());
            activity.startActivity(intent);

        }
    }
}
