/*
 * Base adapter where every row allows swiping unless overridden.
 */
package com.brivefen.dgmobile.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}

}
