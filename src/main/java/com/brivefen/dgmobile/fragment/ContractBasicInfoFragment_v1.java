/*
 * Shows a contract's basic information as two key/value lists, an optional note row and an
 * optional photo carousel. The owner passes JSON to refrushContract, which parses it with Gson:
 * datalist1 fills the first list except the entry named "备注", which goes to the note text, and
 * datalist2, if not empty, fills the second list under a heading row. The JSON is kept so that
 * init can replay it when the view is rebuilt. setShowImage must be called before the view is
 * created, since initPhoto reads the flag only once. A scroll-to-top helper is attached while the
 * page is visible and dismissed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.adapter.PhotoPagerAdapter;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.vo.AssetContractVo;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 合同基础信息
 */
public class ContractBasicInfoFragment_v1 extends Fragment {

	/** 存数据 */
	private String json_str = "";

	/**
	 * Note row, hidden unless datalist1 has an entry named "备注".
	 */
	private LinearLayout rem_linear;
	private LinearLayout list_linear; // 对应Contract1
	private LinearLayout tlist_linear;// 对应Contract2
	/**
	 * Photo counter in "current/total" form, hidden until the user changes page.
	 */
	private TextView tvCount;
	private InsideListview list;
	private KeyValueNameAdapter adapter;
	private InsideListview tlist;
	private KeyValueNameAdapter tadapter;
	private TextView contract_note;

	// 合同照片部分
	private AutoScrollViewPager photoPager; // 自动轮播图
	private PhotoPagerAdapter photoAdapter; // 轮播适配器

	/**
	 * Scroll view that the scroll-to-top helper watches and scrolls.
	 */
	private View svScroll;
	private ScrollTopHelper canScrollTopUtil = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contract_basic_v1,
				container, false);
		init(view);
		canScrollTopUtil = new ScrollTopHelper(getActivity());
		canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
		canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
		svScroll = view.findViewById(R.id.svScroll);
		canScrollTopUtil.attach(svScroll,new View.OnClickListener() {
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
		if (isVisibleToUser) {// 当前页可见
			if (canScrollTopUtil != null) {
				// The button is dismissed when the page is hidden, so it is attached again each
				// time the page becomes visible; the helper is null before onCreateView.
				canScrollTopUtil.attach(svScroll,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						canScrollTopUtil.scrollToTop(svScroll);
						canScrollTopUtil.setTopButtonVisible(false);
					}
				});
			}
		} else {// 当前页不可见
			if (canScrollTopUtil != null) {
				canScrollTopUtil.dismissButton();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (canScrollTopUtil != null) {
			canScrollTopUtil.dismissButton();
		}
		super.onDestroy();
	}
	private void init(View view) {
		rem_linear = (LinearLayout) view.findViewById(R.id.rem_linear);
		list_linear = (LinearLayout) view.findViewById(R.id.list_linear);
		tlist_linear = (LinearLayout) view.findViewById(R.id.tlist_linear);
		list = (InsideListview) view.findViewById(R.id.list);
		tvCount = (TextView) view.findViewById(R.id.tvCount);
		initPhoto(view);

		adapter = new KeyValueNameAdapter(getActivity(),
				new ArrayList<KeyValueNameInfo>());
		list.setAdapter(adapter);
		contract_note = (TextView) view.findViewById(R.id.asset_contract_note);
		tlist = (InsideListview) view.findViewById(R.id.tlist);
		tadapter = new KeyValueNameAdapter(getActivity(),
				new ArrayList<KeyValueNameInfo>());
		tlist.setAdapter(tadapter);

		// json_str holds the last data shown, so a rebuilt view is filled again without a new
		// request.
		if (!TextUtils.isEmpty(json_str)) {
			refrushContract(json_str);
		}
	}

	private void initPhoto(View view) {
		FrameLayout flPhoto = (FrameLayout) view.findViewById(R.id.flPhoto);

		// The flag is read only here, so setShowImage has no effect on a view that already exists.
		if (!isShowImage) {
			flPhoto.setVisibility(View.GONE);
			return;
		}

		photoPager = (AutoScrollViewPager) view.findViewById(R.id.photoPager);
		photoPager.setFocusable(true);
		photoPager.setFocusableInTouchMode(true);

		// The adapter is built on photoinfolist, the same list onImageHandler later passes to
		// refreshData.
		photoAdapter = new PhotoPagerAdapter(getActivity(), photoinfolist);
		photoPager.setAdapter(photoAdapter);
		photoPager.setBackgroundResource(R.drawable.home_list_image);

		// The counter starts at 1/1 but stays hidden until the first page change.
		tvCount.setText(String.format(getString(R.string.inside_email_imagecount), 1, 1));
		tvCount.setVisibility(View.GONE);

		photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvCount.setVisibility(View.VISIBLE);
				// Example: selecting position 2 of 5 photos shows 3/5.
				tvCount.setText(String.format(getString(R.string.inside_email_imagecount), position + 1,
						photoinfolist.size()));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Each call clears and rebuilds both lists from the given JSON, then stores it for replay.
	 */
	public void refrushContract(String json_str) {
		aContractVo = new Gson().fromJson(json_str, AssetContractVo.class);
		aContractDetailVo = aContractVo.getResult();
		List<KeyValueNameInfo> info = adapter.getItems();
		// The adapter's list is cleared and refilled in place, then the adapter is told its data
		// changed.
		info.clear();
		contract_note.setText("");
		// The note is cleared and hidden first; it is shown again only if a "备注" entry is found,
		// and a later such entry overwrites an earlier one.
		rem_linear.setVisibility(View.GONE);
		for (AssetContractVo.AssetCDVO asVO : aContractDetailVo.getDatalist1()) {
			if ("备注".equals(asVO.getName())) {
				contract_note.setText(asVO.getValue());
				rem_linear.setVisibility(View.VISIBLE);
				continue;
			}
			KeyValueNameInfo keyValueNameInfo = new KeyValueNameInfo();
			keyValueNameInfo.setName(asVO.getName());
			keyValueNameInfo.setValue(asVO.getValue());
			keyValueNameInfo.setKey(asVO.getKey());
			info.add(keyValueNameInfo);
		}
		// 刷新详细信息列表
		adapter.notifyDataSetChanged();
		list_linear.setVisibility(View.VISIBLE);

		List<KeyValueNameInfo> tinfo = tadapter.getItems();
		tinfo.clear();
		// The heading and second-list rows are added only when datalist2 has entries; otherwise
		// the list stays empty but its section is still made visible.
		if (aContractDetailVo.getDatalist2() != null && aContractDetailVo.getDatalist2().size() > 0) {
			// 增加一个合同具体信息tips
			KeyValueNameInfo keyValueNameInfo1 = new KeyValueNameInfo();
			// The heading row has only a name, no key or value.
			keyValueNameInfo1
					.setName(getString(R.string.asset_contract_concre1));
			tinfo.add(keyValueNameInfo1);

			for (AssetContractVo.AssetCLVO tsVO : aContractDetailVo.getDatalist2()) {
				KeyValueNameInfo tkeyValueNameInfo = new KeyValueNameInfo();
				tkeyValueNameInfo.setName(tsVO.getName());
				tkeyValueNameInfo.setValue(tsVO.getValue());
				tkeyValueNameInfo.setKey(tsVO.getKey());
				tinfo.add(tkeyValueNameInfo);
			}
		}

		tadapter.notifyDataSetChanged();
		tlist_linear.setVisibility(View.VISIBLE);
		// Stored only after both lists are filled, so init replays the last JSON that was shown in
		// full.
		this.json_str = json_str;
	}

	/**
	 * Decides in initPhoto whether the photo area is built or hidden.
	 */
	private boolean isShowImage = false;

	public void setShowImage(boolean isShowImage) {
		this.isShowImage = isShowImage;
	}

	// -----------------------合同照片图片处理--------------------

	private AssetContractVo.AssetContractDetailVo aContractDetailVo;
	private AssetContractVo aContractVo;

	private List<BannerInfo> photoinfolist = new ArrayList<BannerInfo>();

	public int isGetImage_Tag = 0;

	/**
	 * On any message, refreshes the photo adapter from the fragment's photoinfolist; the fragment
	 * is held weakly so queued messages do not keep it in memory.
	 */
	static class onImageHandler extends Handler {

		WeakReference<ContractBasicInfoFragment_v1> mActivity;

		onImageHandler(ContractBasicInfoFragment_v1 fragment) {
			mActivity = new WeakReference<ContractBasicInfoFragment_v1>(
					fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ContractBasicInfoFragment_v1 fragment = mActivity.get();
			fragment.photoAdapter.refreshData(fragment.photoinfolist);
		}
	}
}
