/*
 * Runnable that asks the shared universal image loader to fetch one notice item's PICTURE URL.
 * NoticeImageListener writes the result back onto that same item.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.SHMainListInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class NoticeImageTask implements Runnable {
	
	/**
	 * The listener reads this to reach the activity's refreshLoader.
	 */
	final CountryNoticeListActivity activity;
	final SHMainListInfo.DatalistVo datalistVo;
	
	NoticeImageTask(CountryNoticeListActivity activity,
					SHMainListInfo.DatalistVo datalistVo) {
		this.activity = activity;
		this.datalistVo = datalistVo;
	}
	
	@Override
	public void run() {
		// Only items whose picture is still waiting to be loaded
		if (datalistVo.getImage_state() == 9991) {
			ImageLoader.getInstance().loadImage(datalistVo.getPICTURE(),
					new NoticeImageListener(this));
		}
	}
}
