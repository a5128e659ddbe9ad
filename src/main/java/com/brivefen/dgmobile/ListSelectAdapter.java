/*
 * Builds the rows of the selection list. Each row shows an item's name and a check icon, drawn
 * pressed or normal from the item's selected flag. Row views are reused through a ViewHolder
 * stored as the view's tag, and ListSelectItemClickListener changes selection through the
 * activity.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

/**
 * 选择列表适配器
 */
class ListSelectAdapter extends BaseListAdapter {

	final ListSelectActivity activity;

	ListSelectAdapter(ListSelectActivity act, List items) {
		super(items);
		activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListSelectActivity.ViewHolder viewHolder;
		// A fresh row is inflated and its icon and label are looked up once; recycled rows get
		// them back from the tag.
		if (convertView == null) {
			viewHolder = activity.new ViewHolder();
            convertView = View.inflate(activity, R.layout.list_search_second_item, null);
			viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.link_img);
			viewHolder.label = (TextView) convertView
                    .findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListSelectActivity.ViewHolder) convertView.getTag();
		}
        // Items are read from activity.adapter, not from this instance's own list, so positions
        // match only while both refer to the same data.
        ListSearchSecondInfo info = (ListSearchSecondInfo) activity.adapter.getItems().get(position);
		if (info.isSelect()) {
			viewHolder.icon
					.setImageResource(R.drawable.single_check_click_pressed);
		} else {
            viewHolder.icon
                    .setImageResource(R.drawable.single_check_click_normal);
        }
		viewHolder.label.setText(info.getName());

		return super.getView(position, convertView, parent);
	}
}
