/*
 * Displays one asset contract's details as two key/value lists, basic data and concrete data, plus
 * a separate note field and an optional photo pager. showContract parses the contract JSON with
 * Gson, refills both adapters' item lists in place and reveals their sections. It also keeps the
 * JSON in lastJson so initViews can redraw the same contract when the view is recreated. A
 * ScrollTopHelper adds a back-to-top button for the scroll view, and the page-change listener
 * updates the photo counter.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.BannerPagerAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.vo.AssetContractVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AssetContractBasicFragment extends Fragment {

	//基本信息
	private KeyValueNameAdapter basicAdapter;
	private InsideListview basicListView;
	private LinearLayout basicLayout;
	//备注
	private TextView noteView;
	private LinearLayout noteLayout;
	private LinearLayout concreteLayout;
	private KeyValueNameAdapter concreteAdapter;
	private InsideListview concreteListView;

	private AssetContractVo result;
	private AssetContractVo.AssetContractDetailVo detailVo;
	/**
	 * Replayed by initViews when non-empty, and updated only at the end of showContract.
	 */
	private String lastJson = "";


	//合同图片
	private AutoScrollViewPager photoPager;
	private BannerPagerAdapter photoAdapter;
	TextView photoCountView;
	View scrollView;

	/**
	 * Shared with AssetContractPageChangeListener, which uses its size as the total in the photo
	 * counter.
	 */
	List<BannerInfo> banners = new ArrayList<BannerInfo>();
	/**
	 * Decides in initPhotoBanner whether the photo frame is set up or hidden.
	 */
	private boolean hasPhotos = false;
	public int selectedPage = 0;

	ScrollTopHelper refreshHelper = null;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contract_basic_v1, container, false);
		initViews(view);

		refreshHelper = new ScrollTopHelper(getActivity());
		refreshHelper.setScreenWidth(((BaseActivity)getActivity()).screenHeight);
		refreshHelper.setScreenHeight(((BaseActivity)getActivity()).screenWidth);
		// Looked up after initViews; the helper attaches to it, and both click listeners read it
		// back to scroll.
		scrollView = view.findViewById(R.id.svScroll);
		refreshHelper.attach(scrollView, new AssetContractRefreshClickListener(this));

		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (refreshHelper != null) {
				refreshHelper.attach(scrollView, new AssetContractRetryClickListener(this));
			}
		} else {
			if (refreshHelper != null) {
				refreshHelper.dismissButton();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (refreshHelper != null) {
			refreshHelper.dismissButton();
		}
		super.onDestroy();
	}
	private void initViews(View view) {
		this.noteLayout = (LinearLayout)view.findViewById(R.id.rem_linear);
		this.basicLayout = (LinearLayout)view.findViewById(R.id.list_linear);
		this.concreteLayout = (LinearLayout)view.findViewById(R.id.tlist_linear);

		this.basicListView = (InsideListview)view.findViewById(R.id.list);
		// Looked up before initPhotoBanner, which writes the counter text when photos are shown.
		this.photoCountView = (TextView)view.findViewById(R.id.tvCount);
		this.initPhotoBanner(view);
		this.basicAdapter = new KeyValueNameAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
		this.basicListView.setAdapter(this.basicAdapter);
		this.noteView = (TextView)view.findViewById(R.id.asset_contract_note);
		this.concreteListView = (InsideListview)view.findViewById(R.id.tlist);
		concreteAdapter = new KeyValueNameAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
		concreteListView.setAdapter(concreteAdapter);

		// Redraws the last contract so a recreated view shows the same data without a new call.
		if (!TextUtils.isEmpty(this.lastJson)) {
			this.showContract(this.lastJson);
		}
	}

	private void initPhotoBanner(View view) {
		FrameLayout flPhoto = (FrameLayout)view.findViewById(R.id.flPhoto);
		if (!hasPhotos) {
			flPhoto.setVisibility(View.GONE);
		} else {
			photoPager = (AutoScrollViewPager)view.findViewById(R.id.photoPager);
			photoPager.setFocusable(true);
			photoPager.setFocusableInTouchMode(true);
			photoAdapter = new BannerPagerAdapter(getActivity(), banners);
			photoPager.setAdapter(photoAdapter);
			photoPager.setBackgroundResource(R.drawable.home_list_image);
			// The counter starts at 1 of 1 and stays hidden until a page is selected.
			photoCountView.setText(String.format(getString(R.string.inside_email_imagecount), 1, 1));
			photoCountView.setVisibility(View.GONE);
			photoPager.setOnPageChangeListener(new AssetContractPageChangeListener(this));
		}
	}

	/**
	 * Must run after initViews, because it fills the adapters created there. The adapters' own
	 * item lists are cleared and refilled rather than replaced.
	 */
	public void showContract(String json) {
		result = new Gson().fromJson(json, AssetContractVo.class);
		detailVo = result.getResult();
		//构建基本资料列表
		List<KeyValueNameInfo> basicDatas = basicAdapter.getItems();
		basicDatas.clear();
		KeyValueNameInfo data;
		for (AssetContractVo.AssetCDVO vo : detailVo.getDatalist1()) {
			// The entry named 备注 goes to the note text view and reveals its section instead of
			// becoming a list row; without such an entry the note section keeps its layout
			// visibility.
			if ("备注".equals(vo.getName())) {
				noteView.setText(vo.getValue());
				noteLayout.setVisibility(View.VISIBLE);
			} else {
				data = new KeyValueNameInfo();
				data.setName(vo.getName());
				data.setValue(vo.getValue());
				data.setKey(vo.getKey());
				basicDatas.add(data);
			}
		}
		basicAdapter.notifyDataSetChanged();
		basicLayout.setVisibility(View.VISIBLE);

		//构建混凝土相关信息列表
		List<KeyValueNameInfo> concreteDatas = concreteAdapter.getItems();
		concreteDatas.clear();
		// The concrete list gets a header row taken from a string resource, then one row per
		// datalist2 entry. If datalist2 is null or empty, the list stays empty but its section is
		// still made visible.
		if (detailVo.getDatalist2() != null && detailVo.getDatalist2().size() > 0) {
			//标题
			KeyValueNameInfo data2 = new KeyValueNameInfo();
			data2.setName(getString(R.string.asset_contract_concre1));
			concreteDatas.add(data2);
			for (AssetContractVo.AssetCLVO clvo : detailVo.getDatalist2()) {
				data2 = new KeyValueNameInfo();
				data2.setName(clvo.getName());
				data2.setValue(clvo.getValue());
				data2.setKey(clvo.getKey());
				concreteDatas.add(data2);
			}
		}
		concreteAdapter.notifyDataSetChanged();
		concreteLayout.setVisibility(View.VISIBLE);
		// Saved only after both lists are filled, so a parse that throws leaves the previous JSON
		// for replay.
		lastJson = json;
	}

}
