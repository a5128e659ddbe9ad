/*
 * On a touch-down, marks the owning OnlineTradeAdapter as touched and schedules its handler to
 * clear the mark 500 ms later. Returning false leaves the event to the row's other handlers.
 */
package com.brivefen.dgmobile.adapter;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
	final OnlineTradeAdapter owner;
    ItemTouchListener (OnlineTradeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.flag = true;
               owner.mHandler.sendEmptyMessageDelayed(0, 500);
			break;
		default:
			break;
		}
		return false;
	}
}
