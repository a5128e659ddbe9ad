/*
 * Handles a choice from a list of location records. The chosen item must be a DatalistVo at a
 * valid index; the activity parses it into a coordinate array, and elements 0 and 1 are passed to
 * openMap.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.vo.TanderLocationVo;

import java.util.List;

class WebViewLocationPicker implements AlertViewFactory.ItemSelectListener {

	final WebViewActivity activity;
	final List list;
	
	WebViewLocationPicker(WebViewActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public void onItemSelected(int selected) {
		TanderLocationVo.DatalistVo vo = (TanderLocationVo.DatalistVo) list.get(selected);
		Double[] location = activity.parseCoordinate(vo);
		activity.openMap(location[0], location[1]);
	}
}
