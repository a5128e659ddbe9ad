/*
 * Renders selectable search options in recycled item_online_list_select rows. Each option's
 * selected flag picks a pressed or a normal background, and the option's own colour string sets
 * its text colour.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

public class SearchSelectAdapter extends BaseAdapter {

	/**
	 * Must not be null. getItems returns this same list, so changes made to its items show on the
	 * next bind.
	 */
	private List<ListSearchSecondInfo> items;
	private Context context;

	private class SearchItemViewHolder {
		public TextView nameView;
	}

	public SearchSelectAdapter(Context context, List<ListSearchSecondInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getSearchItem(position);
	}

	public ListSearchSecondInfo getSearchItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemViewHolder holder;
		if (null == convertView) {
			holder = new SearchItemViewHolder();
			convertView = View.inflate(context, R.layout.item_online_list_select, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemViewHolder) convertView.getTag();
		}

		ListSearchSecondInfo item = this.getSearchItem(position);
		holder.nameView.setText(item.getName());

		// Both branches set the background, so a recycled row drops the selection look of its
		// previous item.
		if (item.isSelect()) {
			holder.nameView.setBackgroundResource(R.drawable.btn_pre);
		} else {
			holder.nameView.setBackgroundResource(R.drawable.btn);
		}
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException on a string it cannot parse.
		holder.nameView.setTextColor(Color.parseColor(item.getTextColor()));
		return convertView;
	}

	public List<ListSearchSecondInfo> getItems() {
		return this.items;
	}
}
