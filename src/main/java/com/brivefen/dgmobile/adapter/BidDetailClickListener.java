/*
 * Opens OnlineTradeDetailActivity for the bid that a row was bound to. It passes the bid's project
 * id under the "projId" extra and starts the activity from the adapter's shared context.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.vo.BidListVo.DatalistVo;

class BidDetailClickListener implements View.OnClickListener {

    final BidListAdapter adapter;
    final DatalistVo bid;

    BidDetailClickListener(BidListAdapter adapter,DatalistVo item){
        this.adapter = adapter;
        this.bid = item;
    }

    public void onClick(View v){
        Intent intent = new Intent(adapter.context, OnlineTradeDetailActivity.class);
        intent.putExtra("projId", this.bid.getProjId());
        adapter.context.startActivity(intent);
    }
}
