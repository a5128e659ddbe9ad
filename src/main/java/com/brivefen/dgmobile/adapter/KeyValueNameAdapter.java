/*
 * Shows name/value pairs, one row per pair, and reuses row views through a holder kept in the view
 * tag. Text is set with StringUtils.setText. setItems replaces the list and redraws. addItem
 * builds a new pair and appends it to whatever list the caller passes.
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

public class KeyValueNameAdapter extends BaseAdapter {
	private List<KeyValueNameInfo> items;
	private Context context;

	public KeyValueNameAdapter(Context ctx, List<KeyValueNameInfo> list) {
		items = list;
		context = ctx;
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
		// The id is the position itself.
		return arg0;
	}

	@Override
	public View getView(int pos, View item, ViewGroup arg2) {

		KeyValueViewHolder vo = null;

		// Only a fresh row is inflated and searched for its two text views. A recycled row brings
		// its holder in the tag.
		if (item == null) {
			vo = new KeyValueViewHolder();
			item = View.inflate(context, R.layout.keyvaluname_list_item, null);

			vo.nameView = (TextView) item.findViewById(R.id.names);
			vo.valueView = (TextView) item.findViewById(R.id.values);
			item.setTag(vo);
		} else {
			vo = (KeyValueViewHolder) item.getTag();
		}

		KeyValueNameInfo info = items.get(pos);

		StringUtils.setText(vo.nameView, info.getName());
		StringUtils.setText(vo.valueView, info.getValue());

		return item;
	}

	private class KeyValueViewHolder {

		public TextView nameView;
		public TextView valueView;

	}

	public List<KeyValueNameInfo> getItems() {
		return items;
	}

	/**
	 * Stores the reference and triggers a redraw. Later changes to the list elsewhere need their
	 * own notifyDataSetChanged call.
	 */
	public void setItems(List<KeyValueNameInfo> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends to the list passed in, which need not be the adapter's own, and returns that same
	 * list. For example, addItem(list, "A", "1") adds one pair at the end of list. The adapter is
	 * not notified, so pass the result to setItems to show it.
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
