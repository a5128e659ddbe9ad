/*
 * Opens OnlineTradeDetailActivity for the tapped trade list row, passing only that item's projId.
 * For example, a tap at position 3 reads adapter item 2.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.OnlineTradeInfo;

class TradeListItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineTradeListActivity activity;
	
	TradeListItemClickListener(OnlineTradeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is offset by the pull-to-refresh header row
		OnlineTradeInfo info = (OnlineTradeInfo) this.activity.adapter.getItems().get(position-1); 
		Intent intent = new Intent();
		intent.putExtra("projId", info.getProjId());
		intent.setClass(this.activity, OnlineTradeDetailActivity.class);
		this.activity.startActivity(intent);
	}
}
