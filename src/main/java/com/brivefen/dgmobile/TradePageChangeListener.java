/*
 * Keeps the banner counter text in step with the ViewPager. Each page selection writes the 1-based
 * position over the adapter's count; the scroll callbacks do nothing.
 */
package com.brivefen.dgmobile;

import android.support.v4.view.ViewPager;

class TradePageChangeListener implements ViewPager.OnPageChangeListener{
	final OnlineTradeDetailActivity activity;

	TradePageChangeListener(OnlineTradeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		int count = this.activity.bannerAdapter.getCount();
		if( count > 0 ) {
			// Example: selecting position 2 of 5 pages shows "3/5"; with no pages the text is
			// "0/0".
			this.activity.countView.setText((position+1) + "/" + count);
		} else {
			this.activity.countView.setText("0/0");
		}

	}
}
