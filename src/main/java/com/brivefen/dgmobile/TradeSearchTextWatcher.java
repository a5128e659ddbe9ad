/*
 * Rebuilds the search suggestions on each text change. Empty input shows the full saved history;
 * otherwise only the entries searchTradeHistory matches. Each entry becomes a TanderInfo title in
 * the suggestion adapter's list, which is then refreshed.
 */
package com.brivefen.dgmobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivefen.dgmobile.data.TanderInfo;

import java.util.List;

class TradeSearchTextWatcher implements TextWatcher {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchTextWatcher(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// The text is read from searchEdit, not from the s argument.
		String value = this.activity.searchEdit.getText().toString();				
		List<String> history = null;		
		// empty input shows the whole history, otherwise only matching entries
		if (value.isEmpty()) {
			history = this.activity.history.getTradeSearchHistory();
		} else {
			history = this.activity.history.searchTradeHistory(value);
		}		
		// The adapter's own list is cleared and refilled in place, so a null or empty history
		// leaves no suggestions.
		List<Object> items = this.activity.suggestAdapter.getItems();
		items.clear();
		if (history != null && history.size() > 0) {
			for (int i = 0; i < history.size(); i++) {
				TanderInfo info = new TanderInfo();
				info.setTitle(history.get(i));
				items.add(info);
			}			
		}
		this.activity.suggestAdapter.notifyDataSetChanged();
	}
}
