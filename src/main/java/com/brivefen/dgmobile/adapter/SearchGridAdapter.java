/*
 * Shows search options as grid cells inflated from listsearch_grid_item, highlighting the ones
 * whose getIsSelect is true. Unless selectAll is set, the grid shows at most the first five items,
 * while getItems still returns the whole list. setItems replaces the list and the selectAll flag
 * together and then refreshes.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchGridAdapter extends BaseAdapter {
	private final Context context;
	private boolean selectAll = false;
	private List<ListSearch_DetailInfo> items = new ArrayList<ListSearch_DetailInfo>();
	public SearchGridAdapter(Context context, List<ListSearch_DetailInfo> items) {
		this.context = context;
		// A null list becomes an empty one here and in setItems, so getCount never works on a null
		// list.
		this.items = items == null ? new ArrayList<ListSearch_DetailInfo>() : items;
	}

	public void setItems(List<ListSearch_DetailInfo> items, boolean selectAll) {
		if(items == null){
			items = new ArrayList<ListSearch_DetailInfo>();
		}
		this.selectAll = selectAll;
		this.items = items;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Example: with 8 items, getCount is 5 when selectAll is false and 8 when it is true; with
		// 3 items it is 3 either way.
		int count = 0;
		if(selectAll) {
			count = items.size();
		} else {
			count = (items.size() > 5) ? 5 : items.size();
		}
		return  count;
	}
	@Override
	public Object getItem(int position) {
		return getSearchItem(position);
	}
	
	public ListSearch_DetailInfo getSearchItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListSearch_DetailInfo item = items.get(position);
		SearchGridViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchGridViewHolder();
			convertView = View.inflate(context, R.layout.listsearch_grid_item, null);
			
			holder.labelView = (TextView)(convertView.findViewById(R.id.menu_text));
			
			convertView.setTag(holder);
		} else {
			holder = (SearchGridViewHolder)convertView.getTag();
		}
		
		holder.labelView.setText(item.getName());
		// Both branches set the background and the text color, so a recycled cell drops the look
		// of its previous item. Selected cells get btn_pre with white text, and other cells get
		// btn with black text.
		if (item.getIsSelect()) {
			holder.labelView.setBackgroundResource(R.drawable.btn_pre);
			holder.labelView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.labelView.setBackgroundResource(R.drawable.btn);
			holder.labelView.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
	}
	
	public boolean isSelectAll() {
		return selectAll;
	}
	
	public List<ListSearch_DetailInfo> getItems() {
		return items;
	}
	
	class SearchGridViewHolder {
		TextView labelView;
	}
}
