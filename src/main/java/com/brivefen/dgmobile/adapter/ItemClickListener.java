/*
 * Opens the detail screen for one record when its row is tapped, passing the record's fid as the
 * "fid" intent extra.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivefen.dgmobile.InteregDetailActivity;
import com.brivefen.dgmobile.vo.InteregListVo.DatalistVo;

class ItemClickListener implements OnClickListener {

	final DatalistVo item;
	final InteregListAdapter outer;
	
	ItemClickListener(InteregListAdapter paramOuter, DatalistVo paramItem)
	{
		this.outer = paramOuter;
		this.item = paramItem;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context both builds this intent and starts the activity.
		Intent intent = new Intent(outer.context, InteregDetailActivity.class);
		intent.putExtra("fid", this.item.getFid());
		outer.context.startActivity(intent);
		
	}

}
