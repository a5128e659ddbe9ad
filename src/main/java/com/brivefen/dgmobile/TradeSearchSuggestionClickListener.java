/*
 * Runs a search for a tapped suggestion. The title fills the search box and becomes the keyword,
 * the keyboard is hidden, and the result list replaces the suggestions with its refresh indicator
 * on. Page 1 is then requested. Unlike the submit and editor-action paths, the title is not saved
 * to history.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class TradeSearchSuggestionClickListener implements AdapterView.OnItemClickListener {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchSuggestionClickListener(OnlineTradeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		TanderInfo info = (TanderInfo) this.activity.suggestAdapter.getItems().get(position);
		this.activity.searchEdit.setText(info.getTitle());
		
		this.activity.keyword = info.getTitle();
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		this.activity.suggestList.setVisibility(View.GONE);
		this.activity.resultList.setVisibility(View.VISIBLE);
		this.activity.resultList.setRefreshing(true);
		this.activity.requestSearch(1);
	}
}
