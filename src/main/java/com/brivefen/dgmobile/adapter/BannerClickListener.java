/*
 * Handles a tap on one banner image. A banner with a URL opens it in WebViewActivity together with
 * its title; otherwise a banner whose image state is 9992 opens ImageView_Activity with its
 * bitmap.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.ImageView_Activity;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.util.StringUtils;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final BannerInfo banner;

    BannerClickListener (BannerPagerAdapter owner,BannerInfo banner) {
		this.adapter = owner;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		 if(!StringUtils.isEmpty(banner.getUrl())){
			//如果banner配置了url
			Intent intent = new Intent();
			intent.setClass(adapter.context, WebViewActivity.class);
			intent.putExtra("url", banner.getUrl());
			intent.putExtra("title", banner.getTitle());
			adapter.context.startActivity(intent); 
		 }else{
			//如果没有配置url, imgview载图
			if(banner.getImage_state() == 9992) {
				Intent intent =new Intent();
				intent.setClass(adapter.context, ImageView_Activity.class);
				// The bitmap reaches the next screen through a static field set before
				// startActivity, not through an intent extra.
				ImageView_Activity.bitmap=banner.getImg();
				adapter.context.startActivity(intent);
			}
		 }
	}
}
