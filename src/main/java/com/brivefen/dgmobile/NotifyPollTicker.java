package com.brivefen.dgmobile;

/**
 * Runs on a background thread until the activity's active is cleared; the flag is checked before each
 * tick.
 */
class NotifyPollTicker implements Runnable {
	final PollingHost owner;
	
	NotifyPollTicker(PollingHost owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// tick the activity's handler once a second while the flag stays set
		while (this.owner.activity.active) {
			this.owner.activity.handler.sendEmptyMessage(1);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt only cuts the current sleep short, and the loop carries on.
				e.printStackTrace();
			}
		}
	}    
}
