/*
 * Adapts name/value pairs to rows from the no-line item layout, reusing row views through a holder
 * kept in the view tag. getItems and getRawItems both return the adapter's current list reference.
 * setItems swaps that list and redraws. addItem appends a new pair to whatever list it is given.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class KeyValueNameNoLineAdapter extends BaseAdapter {
	private List<KeyValueNameInfo> items;
	private Context context;

	public KeyValueNameNoLineAdapter(Context ctx, List<KeyValueNameInfo> list) {
		items = list;
		context = ctx;
	}

	
	public List<KeyValueNameInfo> getItems() {
		return items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public KeyValueNameInfo getInfo(int pos) {
		return items.get(pos);
	}

	@Override
	public Object getItem(int arg0) {
		return getInfo(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View item, ViewGroup arg2) {

		KeyValueNoLineViewHolder vo = null;

		// Inflation and view lookup happen once per fresh row. Recycled rows reuse the holder in
		// the tag.
		if (item == null) {
			vo = new KeyValueNoLineViewHolder();
			item = View.inflate(context, R.layout.keyvalunamenoline_list_item, null);

			vo.nameView = (TextView) item.findViewById(R.id.names);
			vo.valueView = (TextView) item.findViewById(R.id.values);
			item.setTag(vo);
		} else {
			vo = (KeyValueNoLineViewHolder) item.getTag();
		}

		KeyValueNameInfo info = items.get(pos);

		StringUtils.setText(vo.nameView, info.getName());
		StringUtils.setText(vo.valueView, info.getValue());

		return item;
	}

	private class KeyValueNoLineViewHolder {

		public TextView nameView;
		public TextView valueView;

	}

	public List<KeyValueNameInfo> getRawItems() {
		return items;
	}

	/**
	 * Replaces the reference and calls notifyDataSetChanged, so the list redraws with the new
	 * pairs.
	 */
	public void setItems(List<KeyValueNameInfo> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Adds to the list argument and returns it without notifying the adapter. The new pair shows
	 * only once that list is passed to setItems, or once it is the adapter's own list and the
	 * adapter is notified.
	 */
	public List<KeyValueNameInfo> addItem(List<KeyValueNameInfo> items,String name,String value)
	{
		KeyValueNameInfo info = new KeyValueNameInfo();
		info.setName(name);
		info.setValue(value);
		items.add(info);
		return items;
	}
}
