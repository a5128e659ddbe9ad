/*
 * Builds the suggestion rows for the search screen. A row is inflated from tender_search_item only
 * when no view is recycled. Its title TextView is kept in a SuggestViewHolder stored as the view
 * tag, so reused rows skip findViewById.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.List;

class TradeSearchSuggestionAdapter extends BaseListAdapter {
	final OnlineTradeSearchActivity activity;
	
	TradeSearchSuggestionAdapter(OnlineTradeSearchActivity activity, List items) {
		super(items);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineTradeSearchActivity.SuggestViewHolder holder = null;
		if (convertView == null) {
			holder = this.activity.new SuggestViewHolder();
			convertView = View.inflate(this.activity, R.layout.tender_search_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);	
			convertView.setTag(holder);
		} else {
			holder = (OnlineTradeSearchActivity.SuggestViewHolder) convertView.getTag();
		}
		// The title comes from the activity's suggestAdapter items at the same position.
		TanderInfo info = (TanderInfo) this.activity.suggestAdapter.getItems().get(position);
		holder.titleView.setText(info.getTitle());
		// The filled view is passed to BaseListAdapter.getView, whose return value is what the
		// list displays.
		return super.getView(position, convertView, parent);
	}
}
