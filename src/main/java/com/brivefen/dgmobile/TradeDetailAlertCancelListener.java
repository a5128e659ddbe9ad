/*
 * First-button handler for an AlertView on the trade detail screen; its body is empty, so the
 * press runs no code of its own.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class TradeDetailAlertCancelListener implements AlertViewFactory.FirstButtonListener {
	final OnlineTradeDetailActivity activity;
	
	TradeDetailAlertCancelListener(OnlineTradeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFirstButton(AlertView alertView) {
	}
}
