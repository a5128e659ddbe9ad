/*
 * Opens the online trade list screen with a title from the tander_trade_online string resource and
 * starts it with startActivity, so no result comes back.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/**
 * 在线交易列表点击监听器
 * 功能：打开在线交易列表
 */
class OnlineTradeListClickListener implements View.OnClickListener {
    
    final ListDetailActivity activity;
    
    OnlineTradeListClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, OnlineTradeListActivity.class);
        intent.putExtra("title", activity.getString(R.string.tander_trade_online));
        activity.startActivity(intent);
    }
}
