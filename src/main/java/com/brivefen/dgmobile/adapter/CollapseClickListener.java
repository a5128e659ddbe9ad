/*
 * Flips one search group's expanded flag when its toggle label is tapped, then redraws the list so
 * the group rebinds in its new state.
 */
package com.brivefen.dgmobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivefen.dgmobile.data.ListSearch_MainInfo;

class CollapseClickListener implements OnClickListener {

	final ListSearchAdapter outer;
	final ListSearch_MainInfo info;

	CollapseClickListener(ListSearchAdapter paramOuter,
			ListSearch_MainInfo paramInfo) {
		this.outer = paramOuter;
		this.info = paramInfo;
	}

	@Override
	public void onClick(View arg0) {
		// Turning off autoExpand stops getView from reopening a group that has a selection past
		// its fifth entry.
		outer.autoExpand = false;
		info.setEvent(!info.isEvent());
		outer.notifyDataSetChanged();
	}

}
