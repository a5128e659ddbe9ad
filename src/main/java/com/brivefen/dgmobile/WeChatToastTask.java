/*
 * A Runnable that shows the response's string form as a short toast on the listener's activity; it
 * is posted to run on the UI thread.
 */
package com.brivefen.dgmobile;

import android.widget.Toast;

class WeChatToastTask implements Runnable {

	final WeChatLoginListener owner;
	final Object result;
	
	WeChatToastTask(WeChatLoginListener owner, Object result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		Toast.makeText(owner.activity, result.toString(), Toast.LENGTH_SHORT).show();
	}
}
