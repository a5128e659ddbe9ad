package com.brivefen.dgmobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter over a live list of items; the caller's subclass builds each cell in getView and
 * returns it through super.getView.
 */
public class DgGridAdapter extends BaseAdapter {
	private List<Object> items;

	public DgGridAdapter(List<Object> items) {
		this.items = items;
	}

	/**
	 * The live list: changes show after notifyDataSetChanged.
	 */
	public List<Object> getItem() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
