/*
 * Bid-list action handler that chooses a screen from the item's state2 value. State "8" opens
 * OnlineBidCheckActivity for a result. State "4" opens OnlineBidActivity with the project id and
 * title. Any other state does nothing.
 */
package com.brivefen.dgmobile;

import android.content.Intent;

import com.brivefen.dgmobile.adapter.BidListAdapter;
import com.brivefen.dgmobile.vo.BidListVo;

/**
 * Handles item actions from the bid list adapter.
 */
class MyBidListItemClickListener implements BidListAdapter.BidActionListener {
    final MyBidListActivity activity;

    MyBidListItemClickListener(MyBidListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(BidListVo.DatalistVo item) {
        Intent intent = new Intent();
        // The string constant comes first in equals, so a null state2 matches neither branch. The
        // intent is then left unused.
        if ("8".equals(item.getState2())) {
            intent.setClass(this.activity, OnlineBidCheckActivity.class);
            intent.putExtra("projId", item.getProjId());
            // The result comes back to MyBidListActivity under request code 1333. Only projId is
            // sent, unlike the "4" branch, which also sends the title.
            this.activity.startActivityForResult(intent, 1333);
        } else if ("4".equals(item.getState2())) {
            intent.setClass(this.activity, OnlineBidActivity.class);
            intent.putExtra("projId", item.getProjId());
            intent.putExtra("title", item.getTitle());
            this.activity.startActivity(intent);
        }
    }
}
