/*
 * Opens MyBidUserInfoActivity for the bid that a row was bound to. It passes the bid's project id
 * under the "projId" extra, the same key the detail listener uses, and starts the activity from
 * the adapter's context.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.MyBidUserInfoActivity;
import com.brivefen.dgmobile.vo.BidListVo.DatalistVo;

class BidUserInfoClickListener implements View.OnClickListener{
    final BidListAdapter adapter;
    final DatalistVo bid;

    BidUserInfoClickListener(BidListAdapter adapter,DatalistVo item){
        this.adapter = adapter;
        this.bid = item;
    }

    public void onClick(View view){
        Intent intent = new Intent(adapter.context, MyBidUserInfoActivity.class);
        intent.putExtra("projId", this.bid.getProjId());
        adapter.context.startActivity(intent);
    }
}
