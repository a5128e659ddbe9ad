/*
 * Opens OnlineTradeRecordActivity for the bid that a row was bound to. It passes the bid's
 * getBidPersonId() value under the "bidPersonId" extra and starts the activity from the adapter's
 * shared context.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.OnlineTradeRecordActivity;
import com.brivefen.dgmobile.vo.BidListVo.DatalistVo;

class BidRecordClickListener implements View.OnClickListener{
    final BidListAdapter adapter;
    final DatalistVo bid;

    BidRecordClickListener(BidListAdapter adapter,DatalistVo item){
        this.adapter = adapter;
        this.bid = item;
    }

    public void onClick(View view){
        Intent intent = new Intent(adapter.context, OnlineTradeRecordActivity.class);
        intent.putExtra("bidPersonId", this.bid.getBidPersonId());
        adapter.context.startActivity(intent);
    }
}
