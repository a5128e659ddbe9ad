/*
 * Dialog button handler for the trade detail screen that calls loadProject(false) whichever button
 * was pressed.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class TradeDetailDialogCancelListener implements
DialogInterface.OnClickListener {
	final OnlineTradeDetailActivity activity;
	
	TradeDetailDialogCancelListener(OnlineTradeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.loadProject(false);
	}
}
