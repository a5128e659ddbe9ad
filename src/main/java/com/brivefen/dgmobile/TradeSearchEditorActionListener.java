/*
 * Runs a search when the keyboard's search action fires. It saves the typed text to history and
 * stores it as the keyword, then hides the soft keyboard. It then swaps the suggestions for the
 * result list, shows its refresh indicator and requests page 1, the same steps as
 * TradeSearchSubmitClickListener.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class TradeSearchEditorActionListener implements TextView.OnEditorActionListener {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchEditorActionListener(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Any other action returns false, so the editor keeps its default handling for it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			this.activity.history.saveTradeSearch(this.activity.searchEdit.getText().toString());
			this.activity.keyword = this.activity.searchEdit.getText().toString();
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			this.activity.suggestList.setVisibility(View.GONE);
			this.activity.resultList.setVisibility(View.VISIBLE);
			this.activity.resultList.setRefreshing(true);
			this.activity.requestSearch(1);						
			handled = true;
		}
		return handled;
	}
}
