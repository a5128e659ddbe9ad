/*
 * Opens a tapped notice in WebViewActivity, keyed by the item's FID, with type 4 and the
 * message-detail title.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.SHMainListInfo;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	
	private final CountryNoticeListActivity activity;
	
	NoticeItemClickListener(CountryNoticeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Header and footer rows report an id of -1
		if (id != -1) {
			// The row id, cast to int, picks the item from the adapter.
			SHMainListInfo.DatalistVo item = activity.adapter.getDataAt((int) id);
			Intent intent = new Intent();
			intent.setClass(activity, WebViewActivity.class);
			intent.putExtra("id", item.getFID());
			// Calling equals on the literal yields false rather than an exception when SHARE_TYPE
			// is null. Only the value "1" turns isShowRight1 on.
			intent.putExtra("isShowRight1", "1".equals(item.getSHARE_TYPE()));
			intent.putExtra("title", activity.getString(R.string.messsage_detail));
			intent.putExtra("isShowRight", false);
			intent.putExtra("type", 4);
			activity.startActivity(intent);
		}
	}
}
