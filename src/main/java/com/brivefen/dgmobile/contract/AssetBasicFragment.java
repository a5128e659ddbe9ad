/*
 * Shows one asset's details: a title line with a coloured trading-state badge, optional owner,
 * nature and date labels, a key/value list, and an auto-scrolling image banner with a page
 * counter. onCreateView builds the views first, and the host then passes a JSON string to
 * loadAssetInfo. That method fills the labels and list adapter, rebuilds the shared banners list,
 * and starts a BannerImageLoader on the cached thread pool. AssetBasicHandler holds the fragment
 * weakly and copies the banners list into the pager adapter whenever it receives a message. A
 * ScrollTopHelper adds a scroll-to-top button that is attached again when the fragment becomes
 * visible and dismissed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.contract;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.BannerPagerAdapter;
import com.brivefen.dgmobile.adapter.ShAssetInfoAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.SHAssetInfoVo;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AssetBasicFragment extends Fragment {

	private AutoScrollViewPager bannerPager;
	private InsideListview listView;

	private ShAssetInfoAdapter basicAdapter;
	private BannerPagerAdapter bannerAdapter;
	private TextView titleText;
	private TextView belongText;
	private TextView assetTypeText;
	private TextView dateText;
	TextView countText;

	/**
	 * Reset to 0 by reloadBanners before each background load. Because it is volatile, a write on
	 * one thread is seen by reads on any other thread.
	 */
	public volatile int currentPage = 0;
	/**
	 * One list instance serves the whole fragment: it is given to BannerPagerAdapter at
	 * construction, mutated in place by loadAssetInfo, and passed to setBanners by the handler.
	 */
	List<BannerInfo> banners = new ArrayList<>();
	ScrollTopHelper pullHelper = null;
	ImageCache dataManager;
	AssetBasicHandler handler;

	View scrollView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_assets_basic_sh, container, false);
		// The views must exist before the helper is attached and before loadAssetInfo can run,
		// since that method writes to them without null checks.
		initViews(rootView);

		pullHelper = new ScrollTopHelper(getActivity());
		// Both casts require the hosting activity to be a BaseActivity; any other host throws
		// ClassCastException here.
		pullHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
		pullHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);

		scrollView = rootView.findViewById(R.id.svScroll);

		// Clicking the button scrolls the scroll view to the top and hides the button again.
		pullHelper.attach(scrollView, new AssetBasicScrollClickListener(this));

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null checks cover calls that arrive before onCreateView has created the helper; in
		// that case nothing is attached or dismissed.
		if (isVisibleToUser) {
			if (pullHelper != null) {
				pullHelper.attach(scrollView, new AssetBasicVisibleScrollClickListener(this));
			}
		} else {
			if (pullHelper != null) {
				pullHelper.dismissButton();
			}
		}
	}

	private void initViews(View rootView) {
		dataManager = ImageCache.getInstance(getActivity());

		// countText must be looked up before initBanner runs, because initBanner sets its text and
		// visibility straight away.
		countText = (TextView) rootView.findViewById(R.id.tvCount);
		initBanner(rootView, true);

		handler = new AssetBasicHandler(this);

		listView = (InsideListview) rootView.findViewById(R.id.lvBasic);


		titleText = (TextView) rootView.findViewById(R.id.tvTitle);
		belongText = (TextView) rootView.findViewById(R.id.tvBelong);
		assetTypeText = (TextView) rootView.findViewById(R.id.tvBigResAssetType);
		dateText = (TextView) rootView.findViewById(R.id.tvDate);

		// Starts empty; loadAssetInfo replaces its rows through setItems once data arrives.
		basicAdapter = new ShAssetInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
		listView.setAdapter(basicAdapter);
	}

	private void initBanner(View rootView, boolean firstLoad) {
		bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.photoPager);
		bannerPager.setFocusable(true);
		bannerPager.setFocusableInTouchMode(true);
		bannerAdapter = new BannerPagerAdapter(getActivity(), banners);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setBackgroundResource(R.drawable.home_list_image);

		// The counter starts as page 1 of 1 and stays hidden until loadAssetInfo finds at least
		// one image URL.
		countText.setText(String.format(getString(R.string.inside_email_imagecount), 1, 1));
		countText.setVisibility(View.GONE);
		bannerPager.setOnPageChangeListener(new ImageCountPageListener(this));
		// Advances the banner every 5000 ms once auto-scroll is started.
		bannerPager.setInterval(5000);
		bannerPager.startAutoScroll();
	}

	public void loadAssetInfo(String data) {
		// getResult() and getFile_url() are dereferenced without checks, so the payload must
		// contain both a result object and a file_url list.
		SHAssetInfoVo vo = new Gson().fromJson(data, SHAssetInfoVo.class);
		List<SHAssetInfoVo.DatalistVo> list = vo.getResult().getDatalist();
		String assetName = "";
		String assetBelong = "";
		String assetNature = "";
		String buyDate = "";
        String state = "";
		if(list != null && list.size() > 0) {
			// Each pass keeps the earlier value unless this row's name equals the label for that
			// field. When a label appears twice, the last matching row wins, and a label that
			// never appears leaves its field empty.
			for (SHAssetInfoVo.DatalistVo datalistVo : list) {

                // The state is padded with one space on each side so the rounded background has
                // margin around the text. For example, the value X becomes " X ", which is 3
                // characters.
                state = "交易状态".equals(datalistVo.getName()) ? ( " " + datalistVo.getValue() + " " ) : state;
				assetName = "资产名称".equals(datalistVo.getName()) ? datalistVo.getValue() : assetName;
				assetNature = "资产性质".equals(datalistVo.getName()) ? datalistVo.getValue() : assetNature;
				assetBelong = "所有属性".equals(datalistVo.getName()) ? datalistVo.getValue() : assetBelong;
				buyDate = "使用年限".equals(datalistVo.getName()) ? datalistVo.getValue() : buyDate;
			}
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// The title is the state, four spaces, then the asset name. With a 6-character padded
			// state and the name Car, the string is 13 characters: [0,6) gets the badge and [6,13)
			// gets the body style. With no state row, state is empty and its spans have zero
			// length.
			SpannableString s = new SpannableString(state + "    " + assetName);
			ColorStateList colorStateList = getResources().getColorStateList(R.color.black);
			// Both colour lists resolve the same resource, so the badge text and the body text get
			// the same colour.
			ColorStateList stateColorList = getResources().getColorStateList(R.color.black);

			s.setSpan(new TextAppearanceSpan(null, 0, -2, stateColorList, stateColorList), 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new TextAppearanceSpan(null, 0, -2, colorStateList, colorStateList), state.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The rounded background covers only the padded state range, which makes the badge.
			s.setSpan(new RoundBackgroundSpan(Color.parseColor("#38cbe6")), 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(s);
			titleText.setText(ssb);

			// These labels are only ever made visible here and never hidden, so before data
			// arrives their visibility comes from the layout.
			if(!StringUtils.isEmpty(assetBelong)) {
				belongText.setVisibility(View.VISIBLE);
				belongText.setText(assetBelong);
			}
			if(!StringUtils.isEmpty(assetNature)) {
				assetTypeText.setVisibility(View.VISIBLE);
				assetTypeText.setText(assetNature);
			}
			if(!StringUtils.isEmpty(buyDate)) {
				dateText.setVisibility(View.VISIBLE);
				dateText.setText(buyDate);
			}

			// An empty or missing datalist skips this whole block, so the title, labels and list
			// keep whatever they showed before.
			basicAdapter.setItems(list);

		}

		List<SHAssetInfoVo.FileUrlVo> file_url = vo.getResult().getFile_url();
		// The banners are replaced only when at least one file URL is present; an empty list keeps
		// the previous banners and counter.
		if(file_url.size() > 0) {
			banners.clear();
			for (int i=0; i< file_url.size(); i++) {
				SHAssetInfoVo.FileUrlVo fileUrlVo = file_url.get(i);
				BannerInfo bannerInfo = new BannerInfo();
				bannerInfo.setImageurl(fileUrlVo.getUrl());
				bannerInfo.setImage_state(9991);
				banners.add(bannerInfo);
				Log.i("asset",fileUrlVo.getUrl());
			}
			countText.setVisibility(View.VISIBLE);
			// Resets the counter to page 1 of N, where N is the number of URLs just added.
			countText.setText(String.format(getString(R.string.inside_email_imagecount), 1, banners.size()));
			// The adapter holds this same banners list, so it only needs to be told the contents
			// changed.
			bannerAdapter.notifyDataSetChanged();
			reloadBanners();
		}

	}

	private void reloadBanners() {
		// currentPage is set back to 0 before the loader starts, so the loader begins from the
		// first page of the new set.
		currentPage = 0;
		ThreadPools.getCachedPool().execute(new BannerImageLoader(this));
	}


	@Override
	public void onDestroy() {

		// bannerPager is dereferenced without a check, so this assumes onCreateView has run.
		bannerPager.stopAutoScroll();
		if (pullHelper != null) {
			pullHelper.dismissButton();
		}
		super.onDestroy();
	}


	/**
	 * A static nested class with a WeakReference, so queued messages do not keep the fragment
	 * reachable.
	 */
	static class AssetBasicHandler extends Handler {

		WeakReference<AssetBasicFragment> ref;

		AssetBasicHandler(AssetBasicFragment fragment) {
			ref = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			AssetBasicFragment fragment = ref.get();
			// Messages that arrive after the fragment has been collected are dropped.
			if (fragment == null) {
				return;
			}
			// Every message triggers the same update, whatever its what or arguments.
			fragment.bannerAdapter.setBanners(fragment.banners);
		}

	}

}
