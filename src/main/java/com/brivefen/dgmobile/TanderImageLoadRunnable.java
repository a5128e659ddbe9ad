/*
 * Starts an asynchronous load of one tender row's image through the shared ImageLoader, with
 * TanderImageLoadCallback reporting back.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.TanderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class TanderImageLoadRunnable implements Runnable
{

	TanderImageLoadRunnable(TanderListActivity tanderListActivity, TanderInfo tanderInfo) {
		activity = tanderListActivity;
		info = tanderInfo;
	}
	
	final TanderListActivity activity;
    final TanderInfo info;

	@Override
	public void run() {
		// Only state 9991 starts a load. States 9990 and 9992, which the callback sets, skip it,
		// so this runnable does not fetch a row twice.
		if (this.info.getImage_state() == 9991) {
			ImageLoader.getInstance().loadImage(this.info.getImage_url(), new TanderImageLoadCallback(this));
		}
	}
}
