/*
 * Shows a full-screen guide. Three bundled drawables are decoded into BannerInfo items and shown
 * in a cycling auto-scroll pager with a circle page indicator. The activity is the adapter's click
 * listener, and a click on the view with id ivBtn opens MainActivity. onCreate fills the banner
 * list before setupBanners, because the adapter is built from that list.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brivefen.dgmobile.adapter.WelcomeBannerPagerAdapter;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity implements View.OnClickListener{
	private AutoScrollViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;
	private WelcomeBannerPagerAdapter bannerAdapter = null;
	private List<BannerInfo> banners = new ArrayList<BannerInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_guide);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		addBannerImage(R.drawable.bg_welcome_guide1);
		addBannerImage(R.drawable.bg_welcome_guide2);
		addBannerImage(R.drawable.bg_welcome_guide3);
		
		setupBanners();
	}

	/**
	 * Each image is decoded to a full bitmap when the activity is created and kept in the list for
	 * the pager.
	 */
	private void addBannerImage(int drawableResId) {
		BannerInfo info = new BannerInfo();
		info.setImg(BitmapFactory.decodeResource(getResources(), drawableResId));
		banners.add(info);
	}
	
	private void setupBanners() {
		bannerPager = (AutoScrollViewPager)findViewById(R.id.banner_pager);
		bannerAdapter = new WelcomeBannerPagerAdapter(this, banners);
		bannerAdapter.setClickListener(this);
		bannerPager.setAdapter(bannerAdapter);

		bannerIndicator = (CirclePageIndicator)findViewById(R.id.banner_indicator);
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setRadius(10);
		bannerIndicator.setOrientation(0);
		bannerIndicator.setStrokeWidth(0);
		bannerIndicator.setRight(10);
		// The colors are ARGB. Alpha 0x33 makes unselected dots about 20% opaque, while 0xFF makes
		// the fill fully opaque.
		bannerIndicator.setPageColor(0x33F44236);
		bannerIndicator.setFillColor(0xFFED5E4E);
		bannerIndicator.setSnap(true);
		bannerIndicator.setCentered(false);

		bannerPager.setSlideBorderMode(0);
		bannerPager.setCycle(true);
		bannerPager.setBorderAnimation(true);

		// With zero or one banner the indicator is hidden but keeps its space (INVISIBLE, not
		// GONE). With the three added in onCreate it is visible.
		if (banners.size() <= 1) {
			bannerIndicator.setVisibility(View.INVISIBLE);
		} else {
			bannerIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBtn:
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			// finish removes the guide from the back stack, so Back from MainActivity does not
			// return here.
			finish();
			break;

		default:
			break;
		}
	}
}
