/*
 * When an AlertView button is pressed, opens OnlineMarginActivity from the trade detail screen,
 * reusing the Intent passed in and adding the current projId and type 0.
 */
package com.brivefen.dgmobile;

import android.content.Intent;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class TradeDetailMarginChoiceListener implements AlertViewFactory.ButtonListener {
	final OnlineTradeDetailActivity activity;
	final Intent intent;
	
	TradeDetailMarginChoiceListener(OnlineTradeDetailActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void onButton(AlertView alertView) {
		this.intent.setClass(this.activity, OnlineMarginActivity.class);
		this.intent.putExtra("projId", this.activity.projId);
		this.intent.putExtra("type", 0);
		// The detail activity must match request code 10086 in its result handling to recognise
		// the return from this screen.
		this.activity.startActivityForResult(this.intent, 10086);
	}
}
