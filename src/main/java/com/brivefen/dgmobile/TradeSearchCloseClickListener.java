/*
 * Click handler that returns the search screen to its suggestions: suggestList becomes visible and
 * resultList is hidden without taking space.
 */
package com.brivefen.dgmobile;

import android.view.View;

class TradeSearchCloseClickListener implements View.OnClickListener {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchCloseClickListener(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onClick(View v) {
		this.activity.suggestList.setVisibility(View.VISIBLE);
		this.activity.resultList.setVisibility(View.GONE);
	}
}
