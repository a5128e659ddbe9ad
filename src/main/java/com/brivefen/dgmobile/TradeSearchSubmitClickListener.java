/*
 * Runs a search when the submit control is clicked. It saves the typed text to history and stores
 * it as the keyword, then hides the soft keyboard. It then shows the result list in place of the
 * suggestions, turns on its refresh indicator and requests page 1.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TradeSearchSubmitClickListener implements View.OnClickListener {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchSubmitClickListener(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The text is read twice, once for history and once for the keyword; both reads see the
		// same content.
		this.activity.history.saveTradeSearch(this.activity.searchEdit.getText().toString());
		this.activity.keyword = this.activity.searchEdit.getText().toString();
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		this.activity.suggestList.setVisibility(View.GONE);
		this.activity.resultList.setVisibility(View.VISIBLE);
		this.activity.resultList.setRefreshing(true);
		this.activity.requestSearch(1);
	}
}
