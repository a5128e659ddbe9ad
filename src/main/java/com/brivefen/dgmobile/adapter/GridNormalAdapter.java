/*
 * Fills a grid with cells inflated from grid_item_normal, each showing one GridNormalInfo's text
 * and icon. Recycled cells are reused through the holder stored in their tag.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.GridNormalInfo;

import java.util.ArrayList;
import java.util.List;

public class GridNormalAdapter extends BaseAdapter {
	private final Context context;
	private List<GridNormalInfo> items;
	
	public GridNormalAdapter(Context context, List<GridNormalInfo> items) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.items = items == null ? new ArrayList<GridNormalInfo>() : items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0 for each, so the item data is
		// reachable only inside the adapter.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridNormalInfo item = items.get(position);
		GridNormalViewHolder holder = null;
		if (convertView == null) {
			holder = new GridNormalViewHolder();
			convertView = View.inflate(context, R.layout.grid_item_normal, null);
			
			holder.iconView = (ImageView)(convertView.findViewById(R.id.image));
			holder.textView = (TextView)(convertView.findViewById(R.id.text));
			
			convertView.setTag(holder);
		} else {
			holder = (GridNormalViewHolder)convertView.getTag();
		}
		
		holder.textView.setText(item.getText());
		// The value from getImageId is used as a drawable resource id.
		holder.iconView.setImageResource(item.getImageId());
		
		return convertView;
	}
	
	class GridNormalViewHolder {
		ImageView iconView;
		TextView textView;
	}
}
