/*
 * Opens a banner's target when its text area is tapped. A banner with a URL opens the web screen
 * with that URL and title. Without one, a banner in image state 9992 opens the image viewer, and
 * any other banner does nothing.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.ImageView_Activity;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.util.StringUtils;

/**
 * 图例链接点击
 * 
 */
class AdvertClickListener implements View.OnClickListener {
	final AdvertPagerAdapter owner;
	final BannerInfo banner;

	AdvertClickListener(AdvertPagerAdapter advertPagerAdapter,
			BannerInfo banner) {
		this.owner = advertPagerAdapter;
		this.banner = banner;
	}

	public void onClick(View arg0) {
		if (!StringUtils.isEmpty(banner.getUrl())) {
			Intent intent = new Intent();
			intent.setClass(owner.context, WebViewActivity.class);
			intent.putExtra("url", banner.getUrl());
			intent.putExtra("title", banner.getTitle());
			owner.context.startActivity(intent);
		} else {
			// 9992 is the state in which the pager adapter draws the banner's own bitmap.
			if (banner.getImage_state() == 9992) {
				Intent intent = new Intent();
				intent.setClass(owner.context, ImageView_Activity.class);
				// The bitmap is handed over through a static field, not the Intent. The field must
				// be set before startActivity.
				ImageView_Activity.bitmap = banner.getImg();
				owner.context.startActivity(intent);
			}
		}
	}
}
