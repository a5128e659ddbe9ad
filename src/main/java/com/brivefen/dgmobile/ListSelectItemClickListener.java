/*
 * Forwards a tap on a row of the selection list to the activity's toggleItemSelection, passing the
 * tapped row's position.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择列表项点击监听器
 */
class ListSelectItemClickListener implements AdapterView.OnItemClickListener {

	final ListSelectActivity activity;

	ListSelectItemClickListener(ListSelectActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.toggleItemSelection(position);
	}
}
