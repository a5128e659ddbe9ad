/*
 * Renders search groups, each with a title, a grid of selectable entries and a label that expands
 * or collapses the grid. Every bind builds a new SearchGridAdapter over the group's entries and
 * wires two listeners. GridItemClickListener flips entry selection, and CollapseClickListener
 * flips the group's event flag. That flag picks the label's text and icon and is passed to the
 * grid adapter. autoExpand is shared with CollapseClickListener: while it is true, a selected
 * entry at index 5 or later forces its group open on bind. The first manual toggle turns it off
 * for all groups.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearch_MainInfo;

import java.util.List;

public class ListSearchAdapter extends BaseAdapter {
	private Context context;
	private List<ListSearch_MainInfo> items;
	private Drawable collapseIcon;
	private Drawable expandIcon;
	boolean autoExpand = true;

	public ListSearchAdapter(Context ctx, List<ListSearch_MainInfo> list) {
		context = ctx;
		items = list;
		// Bounds are set once here because setCompoundDrawables draws only drawables with bounds.
		// These two instances are shared by every row.
		collapseIcon = context.getResources().getDrawable(
				R.drawable.icon_arrow_up1);
		collapseIcon.setBounds(0, 0, collapseIcon.getMinimumWidth(),
				collapseIcon.getMinimumHeight());
		expandIcon = context.getResources().getDrawable(
				R.drawable.icon_arrow_up2);
		expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(),
				expandIcon.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ListSearch_MainInfo getInfo(int pos) {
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
	public View getView(final int pos, View item, ViewGroup arg2) {

		ListSearchViewHolder vo = null;

		if (item == null) {
			vo = new ListSearchViewHolder();
			item = View.inflate(context, R.layout.listsearch_item, null);

			vo.titleView = (TextView) item.findViewById(R.id.title);
			vo.gridView = (GridView) item.findViewById(R.id.grid);
			vo.collapseText = (TextView) item.findViewById(R.id.tvColl);

			item.setTag(vo);
		} else {
			vo = (ListSearchViewHolder) item.getTag();
		}

		final ListSearch_MainInfo info = getInfo(pos);

		vo.titleView.setText(info.getTitle());

		final SearchGridAdapter gridAdapter = new SearchGridAdapter(context,
				info.getData());
		vo.gridView.setAdapter(gridAdapter);
		vo.gridView.setOnItemClickListener(new GridItemClickListener(ListSearchAdapter.this, pos, gridAdapter));

		// expand automatically when a selected entry lies beyond the first five
		if (autoExpand && info.getData().size() > 5) {

			// Example: with eight entries and index 6 selected, the scan stops at 6 and sets event
			// to true. A selection only in indices 0 to 4 leaves event unchanged.
			for (int i = 5; i < info.getData().size(); i++) {
				if (info.getData().get(i).getIsSelect()) {
					info.setEvent(info.getData().get(i).getIsSelect());
					break;
				}
			}
		}

		if (!info.isEvent()) {
			vo.collapseText.setText(context.getResources().getString(
					R.string.collpse));
			vo.collapseText.setCompoundDrawables(collapseIcon, null, null, null);
			gridAdapter.setItems(info.getData(), info.isEvent());
		} else {
			vo.collapseText.setText(context.getResources().getString(
					R.string.uncollpse));
			vo.collapseText.setCompoundDrawables(expandIcon, null, null, null);
			gridAdapter.setItems(info.getData(), info.isEvent());
		}

		vo.collapseText.setOnClickListener(new CollapseClickListener(ListSearchAdapter.this, info));

		return item;
	}

	private class ListSearchViewHolder {
		public TextView titleView;
		public TextView collapseText;
		public GridView gridView;
	}

	public List<ListSearch_MainInfo> getItems() {
		return items;
	}

}
