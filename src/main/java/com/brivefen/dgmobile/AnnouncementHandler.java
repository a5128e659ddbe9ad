/*
 * Refreshes the announcement list whenever any message arrives, whatever its code, by telling the
 * activity's adapter that its data changed.
 */
package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Message;

class AnnouncementHandler extends Handler
{
	AnnouncementHandler(AnnouncementActivity a)
	{
		super();
		this.activity = a;
	}
	
	final AnnouncementActivity activity;
	
	@Override
	public void handleMessage(Message paramMessage) {
		this.activity.adapter.notifyDataSetChanged();
		super.handleMessage(paramMessage);
	}
}
