/*
 * Displays an asset's basic details: a title line with a coloured trade-status badge before the
 * asset name, optional ownership, type and years-of-use labels, a list of every name and value
 * pair, and an auto-scrolling photo pager. The host passes the reply JSON to refrushBasic, which
 * parses it with Gson, fills the views and, when there are file URLs, rebuilds photoinfolist and
 * calls getAssetImage. That method loads bitmaps from ImageCache or the download service on a pool
 * thread and stores them in the shared BannerInfo objects. It then posts to onImageHandler, which
 * refreshes the pager adapter on the main thread. A scroll-to-top button follows the fragment's
 * visibility.
 */
package com.brivefen.dgmobile.fragment;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.PhotoPagerAdapter;
import com.brivefen.dgmobile.adapter.SHListInfoAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.SHAssetInfoVo;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SHAssetBasicInfoFragment extends Fragment {

	private View svScroll;
	private AutoScrollViewPager photoPager;
	private TextView tvCount;
	private InsideListview lvBasic;

	private TextView tvTitle, tvBelong, tvBigResAssetType, tvDate;
	private PhotoPagerAdapter photoAdapter;
	private List<BannerInfo> photoinfolist = new ArrayList<BannerInfo>();
	private SHListInfoAdapter adapter;
	/**
	 * Volatile so the download thread sees a value written on another thread. The loop in
	 * getAssetImage checks it before each image and stops when it reads 2; each call first resets
	 * it to 0.
	 */
	public volatile int isGetImage_Tag = 0;// 2为停止加载

	/**
	 * Shared bitmap cache keyed by the full download URL; checked before each download and filled
	 * after a successful one.
	 */
	private ImageCache cache;

	private ScrollTopHelper canScrollTopUtil = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_assets_basic_sh, container, false);
		init(view);

		// The helper needs the host's screen size, so the activity must be a BaseActivity or these
		// casts throw.
		canScrollTopUtil = new ScrollTopHelper(getActivity());
		canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
		canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
		svScroll = view.findViewById(R.id.svScroll);
		canScrollTopUtil.attach(svScroll, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				canScrollTopUtil.scrollToTop(svScroll);
				canScrollTopUtil.setTopButtonVisible(false);
			}
		});
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can run before onCreateView has created canScrollTopUtil, hence the
		// null checks. On becoming visible the button is bound again to this fragment's scroll
		// view; on hiding it is dismissed.
		if (isVisibleToUser) {// fragment可见
			if (canScrollTopUtil != null) {
				canScrollTopUtil.attach(svScroll, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						canScrollTopUtil.scrollToTop(svScroll);
						canScrollTopUtil.setTopButtonVisible(false);
					}
				});
			}
		} else {// fragment不可见
			if (canScrollTopUtil != null) {
				canScrollTopUtil.dismissButton();
			}
		}
	}

	private void init(View view) {
		cache = ImageCache.getInstance(getActivity());

		tvCount = (TextView) view.findViewById(R.id.tvCount);
		initPhoto(view, true);

		// Created before refrushBasic can be called, so any download it starts already has a
		// handler to post to.
		imageHandler = new onImageHandler(this);
		lvBasic = (InsideListview) view.findViewById(R.id.lvBasic);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvBelong = (TextView) view.findViewById(R.id.tvBelong);
		tvBigResAssetType = (TextView) view.findViewById(R.id.tvBigResAssetType);
		tvDate = (TextView) view.findViewById(R.id.tvDate);
		adapter = new SHListInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
		lvBasic.setAdapter(adapter);
	}

	private void initPhoto(View view, boolean isTest) {
		photoPager = (AutoScrollViewPager) view.findViewById(R.id.photoPager);
		photoPager.setFocusable(true);
		photoPager.setFocusableInTouchMode(true);

		photoAdapter = new PhotoPagerAdapter(getActivity(), photoinfolist);
		photoPager.setAdapter(photoAdapter);
		photoPager.setBackgroundResource(R.drawable.home_list_image);
		// Preset to 1 of 1 but hidden; it becomes visible on a page selection or when refrushBasic
		// loads photos.
		tvCount.setText(String.format(getString(R.string.inside_email_imagecount), 1, 1));
		tvCount.setVisibility(View.GONE);
		photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position is zero-based and the counter one-based: selecting position 2 of 5
				// photos formats 3 and 5 into the string.
				if (photoinfolist != null && photoinfolist.size() > 0) {
					if (position > -1) {
						tvCount.setVisibility(View.VISIBLE);
						tvCount.setText(String.format(getActivity().getString(R.string.inside_email_imagecount), position + 1,
								photoinfolist.size()));
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

		// Pages advance every 5000 ms; onDestroy stops the auto-scroll.
		photoPager.setInterval(5000);
		photoPager.startAutoScroll();
	}

	/**
	 * An absent label leaves its value empty, and for a repeated label the last value wins. The
	 * photo block below runs even when datalist is null or empty.
	 */
	public void refrushBasic(String result) {
		Gson gson = new Gson();
		SHAssetInfoVo assetInfo = gson.fromJson(result, SHAssetInfoVo.class);
		List<SHAssetInfoVo.DatalistVo> datalistVo = assetInfo.getResult().getDatalist();
		if (datalistVo != null && datalistVo.size() > 0) {
			String sTitle = "";
			String sName = "";
			String sBelong = "";
			String sType = "";
			String sDate = "";
			for (SHAssetInfoVo.DatalistVo vo : datalistVo) {

				if ("交易状态".equals(vo.getName())) {
					// Spaces on both sides give the badge room around the status text, so status X
					// becomes the three-character " X ".
					sTitle = " " + vo.getValue() + " ";
				}

				if ("资产名称".equals(vo.getName())) {
					sName = vo.getValue();
				}

				if ("资产性质".equals(vo.getName())) {
					sType = vo.getValue();
				}

				if ("所有属性".equals(vo.getName())) {
					sBelong = vo.getValue();
				}

				if ("使用年限".equals(vo.getName())) {
					sDate = vo.getValue();
				}

			}

			SpannableStringBuilder stext = new SpannableStringBuilder();
			// Example: sTitle of length 3 and a name of length 4 give 11 characters. Range 0..3
			// gets the badge and the first style, and 3..11, the four-space gap included, gets the
			// second.
			SpannableString span1 = new SpannableString(sTitle + "    " + sName);

			ColorStateList csl = getResources().getColorStateList(R.color.black);
			ColorStateList csl1 = getResources().getColorStateList(R.color.black);

			TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, -2, csl1, csl1);
			span1.setSpan(tas, 0, sTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 前

			TextAppearanceSpan tas2 = new TextAppearanceSpan(null, Typeface.NORMAL, -2, csl, csl);
			span1.setSpan(tas2, sTitle.length(), span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 后

			RoundBackgroundSpan bgSpan = new RoundBackgroundSpan(Color.parseColor("#38cbe6"));
			span1.setSpan(bgSpan, 0, sTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 前

			stext.append(span1);

			tvTitle.setText(stext);

			// Each label is made visible and filled only for a non-blank value; a blank value
			// leaves the view as the layout set it.
			if (!StringUtils.isBlank(sBelong)) {
				tvBelong.setVisibility(View.VISIBLE);
				tvBelong.setText(sBelong);
			}

			if (!StringUtils.isBlank(sType)) {
				tvBigResAssetType.setVisibility(View.VISIBLE);
				tvBigResAssetType.setText(sType);
			}

			if (!StringUtils.isBlank(sDate)) {
				tvDate.setVisibility(View.VISIBLE);
				tvDate.setText(sDate);
			}

			// The list shows every pair, including those already used for the title and labels.
			adapter.refreshData(datalistVo);
		}
		// Photos are replaced only when there is at least one URL; otherwise the earlier photos
		// stay.
		List<SHAssetInfoVo.FileUrlVo> FileUrlVo = assetInfo.getResult().getFile_url();
		if (FileUrlVo.size() > 0) {
			photoinfolist.clear();
			for (int i = 0; i < FileUrlVo.size(); i++) {
				SHAssetInfoVo.FileUrlVo vo = FileUrlVo.get(i);
				BannerInfo info = new BannerInfo();
				info.setImageurl(vo.getUrl());
				// New entries start in state 9991. getAssetImage moves each one to 9992 when a
				// bitmap is attached, or to 9990 when none could be loaded.
				info.setImage_state(9991);
				photoinfolist.add(info);
			}

			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(String.format(getString(R.string.inside_email_imagecount), 1, photoinfolist.size()));
			photoAdapter.notifyDataSetChanged();
			getAssetImage();
		}
	}

	/**
	 * 获取图片
	 */
	private void getAssetImage() {
		isGetImage_Tag = 0;// 开始请求
		// The worker iterates over a copy, so a later refrushBasic clearing photoinfolist does not
		// shift its indexes. The BannerInfo objects are shared, so setImg and the state changes
		// show up through photoinfolist.
		final List<BannerInfo> snapshot = new ArrayList<BannerInfo>(photoinfolist);
		ThreadPools.getCachedPool().execute(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < snapshot.size() && isGetImage_Tag != 2; i++) {
					BannerInfo info = snapshot.get(i);
					// Entries that already hold a bitmap (9992) are skipped; entries that failed
					// (9990) are tried again on the next call.
					if (info.getImage_state() != 9992) {
						String image_url = "";
						image_url = AppConfig.wfileDownloadUrl + info.getImageurl();
						// The key is the base URL plus the file path, the same key that putBitmap
						// stores under below.
						Bitmap bitmap = cache.getBitmap(image_url);
						if (bitmap == null) {
							// The download sends the current user's token and uid. Any exception,
							// such as a null activity after detach, is swallowed and leaves bitmap
							// null, which skips the cache write.
							try {
								DgApplication application = (DgApplication) SHAssetBasicInfoFragment.this.getActivity().getApplication();
								bitmap = CommonUtils.bytesToBitmap(HttpDownloader.getInstance(getActivity().getApplicationContext()).fetchBytes(
										AppConfig.wfileDownloadUrl, info.getImageurl(), application.currentUser.getToken(),
										application.currentUser.getUid()));
								cache.putBitmap(image_url, bitmap);
							} catch (Exception e) {
							}
						}
						if (bitmap != null) {
							info.setImg(bitmap);
							info.setImage_state(9992);
						} else {
							info.setImage_state(9990);
						}
						// One message per processed image, successful or not, so the pager redraws
						// as each one is done.
						imageHandler.sendEmptyMessage(1);
					}
				}
			}
		});

	}

	private onImageHandler imageHandler;

	/**
	 * Static and holding only a weak reference, so queued messages do not keep a destroyed
	 * fragment alive; once the fragment is collected, messages are dropped.
	 */
	static class onImageHandler extends Handler {
		WeakReference<SHAssetBasicInfoFragment> mActivity;

		onImageHandler(SHAssetBasicInfoFragment activity) {
			mActivity = new WeakReference<SHAssetBasicInfoFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SHAssetBasicInfoFragment fragment = mActivity.get();
			if (fragment == null) {
				return;
			}
			fragment.photoAdapter.refreshData(fragment.photoinfolist);
		}
	}

	@Override
	public void onDestroy() {
		// Stops the auto-scroll started in initPhoto before the fragment goes away.
		photoPager.stopAutoScroll();
		if (canScrollTopUtil != null) {
			canScrollTopUtil.dismissButton();
		}
		super.onDestroy();
	}

}
