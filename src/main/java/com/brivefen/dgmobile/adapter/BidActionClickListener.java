/*
 * Forwards a tap on a bid row's trade button to the adapter's BidActionListener with the bid bound
 * to that row, and does nothing when no listener was supplied.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;

import com.brivefen.dgmobile.vo.BidListVo.DatalistVo;

class BidActionClickListener implements View.OnClickListener {

    final BidListAdapter adapter;
    final DatalistVo bid;

    BidActionClickListener(BidListAdapter adapter,DatalistVo item){
        this.adapter = adapter;
        this.bid = item;
    }

    public void onClick(View v){
        if(null != adapter.listener ){
            adapter.listener.onAction(bid);
        }
    }
}
