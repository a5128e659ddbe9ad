/*
 * Shows statistics entries as a one-line list of organization names. getView reuses the holder
 * tagged on a recycled row, or inflates item_statistics_list and caches its title TextView. It
 * then writes the organization name for that position. setItems swaps the backing list and
 * requests a rebind.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.StatisticsListInfo;

import java.util.List;

public class StatisticsListAdapter extends BaseAdapter {
	/**数据 */
	private List<StatisticsListInfo> items;
	/**上下文 */
	private Context context;

	@Override
	public Object getItem(int position) {
		return getDataAt(position);
	}

	public StatisticsListAdapter(Context context, List<StatisticsListInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 根据指定位置获取数据
	 * @param position
	 * @return
	 */
	public StatisticsListInfo getDataAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they say nothing about which organization a row holds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatisticsListViewHolder holder = null;
		if (convertView == null) {
			holder = new StatisticsListViewHolder();
			convertView = View.inflate(context, R.layout.item_statistics_list, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			
			convertView.setTag(holder);
		} else {
			holder = (StatisticsListViewHolder) convertView.getTag();
		}

		// Reads the list directly; the position must be below getCount.
		holder.titleView.setText(items.get(position).getOrganization_name());
		
		return convertView;
	}

	/**
	 * 刷新数据
	 * @param items
	 */
	public void setItems(List<StatisticsListInfo> items) {
		this.items = items;
		// After the swap, the notify makes visible rows rebind from the new list.
		notifyDataSetChanged();
	}

	class StatisticsListViewHolder {
		TextView titleView;
	}
}
