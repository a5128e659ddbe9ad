/*
 * Toggles the selection of one grid cell inside a search group, then refreshes that group's grid
 * adapter.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.data.ListSearch_MainInfo;

class GridItemClickListener implements OnItemClickListener {
	final int position;
	final SearchGridAdapter adapter;
	final ListSearchAdapter outer;
	
	GridItemClickListener(ListSearchAdapter paramOuter, int paramPosition, SearchGridAdapter paramAdapter)
	{
		this.outer = paramOuter;
		this.position = paramPosition;
		this.adapter = paramAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int temPos,
			long arg3) {

		// position is the outer list row captured when the grid was bound. temPos is the cell
		// index within that row's data.
		ListSearch_MainInfo info = outer.getInfo(position);
		ListSearch_DetailInfo detailInfo = info.getData().get(temPos);

		if (detailInfo.getIsSelect()) {
			detailInfo.setIsSelect(false);
		} else {
			detailInfo.setIsSelect(true);
		}
		// Passing the adapter's own isSelectAll value back leaves the second argument unchanged
		// while the grid redraws with the toggled flag.
		adapter.setItems(info.getData(), adapter.isSelectAll());
	}

}
