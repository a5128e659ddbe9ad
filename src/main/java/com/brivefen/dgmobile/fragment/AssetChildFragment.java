/*
 * Shows a list of asset entries in a pull-to-refresh list whose pull gesture is disabled, and
 * opens an asset screen when a row is tapped. newInstance stores a layout type in the arguments;
 * onCreate reads it back, and every tap forwards it to the detail screen. The owner passes JSON to
 * refreshChild, which stops the loading indicator, parses the JSON with Gson, marks each new entry
 * and appends it after the entries already shown. A scroll-to-top popup follows the page's
 * visibility and is removed on destroy.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brivefen.dgmobile.AssetActivity;
import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.AssetListAdapter;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.brivefen.dgmobile.vo.AssetListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AssetChildFragment extends Fragment {
	/**
	 * Key used both for the fragment arguments and for the extra sent to the asset screen.
	 */
	private static final String INTENT_LAYOUT_TYPE = "layout_type";

	private PullToRefreshListView mListView;
	private AssetListAdapter adapter;
	private AssetListVo alv;

	/**
	 * The default is replaced in onCreate, and becomes null when the fragment has no arguments.
	 */
	private String layout_type = "type_layout_insiders";
	private CanScrollTopUtil canScrollTopUtil = null;

	public static AssetChildFragment newInstance(String layout_type) {
		AssetChildFragment fragment = new AssetChildFragment();
		Bundle args = new Bundle();
		args.putString(INTENT_LAYOUT_TYPE, layout_type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments this sets null, not the default, and null is then forwarded to the
		// asset screen.
		layout_type = getArguments() != null ? getArguments().getString(
				INTENT_LAYOUT_TYPE) : null;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_child_list, container,
				false);
		init(view);

		canScrollTopUtil = new CanScrollTopUtil(getActivity());
		canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
		canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
		canScrollTopUtil.initTopPopup(mListView,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canScrollTopUtil.onClickMethod(mListView);
				canScrollTopUtil.isShowIVGlobal(false);
			}
		});
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The popup is removed when the page is hidden, so it is rebuilt each time the page
		// becomes visible; the helper is null if this runs before onCreateView.
		if (isVisibleToUser) {// 当前页可见
			if (canScrollTopUtil != null) {
				canScrollTopUtil.initTopPopup(mListView,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						canScrollTopUtil.onClickMethod(mListView);
						canScrollTopUtil.isShowIVGlobal(false);
					
					}
				});
			}
		} else {// 当前页不可见
			if (canScrollTopUtil != null) {
				canScrollTopUtil.removePopupWindow();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		if (canScrollTopUtil != null) {
			canScrollTopUtil.removePopupWindow();
		}
		super.onDestroy();
	}

	private void init(View view) {
		mListView = (PullToRefreshListView) view.findViewById(R.id.mListView);
		initListView();
		adapter = new AssetListAdapter(getActivity(),
				new ArrayList<AssetListVo.AssetDatasVo>());
		mListView.setAdapter(adapter);
	}

	private void initListView() {
		// The user cannot pull, but setRefreshing(true) shows the loading indicator until
		// refreshChild calls onRefreshComplete.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setRefreshing(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The pull-to-refresh list puts a header row at position 0, so position 1 maps to
				// adapter item 0.
				AssetListVo.AssetDatasVo avo = adapter.getAsset(position - 1);
				Intent intent = new Intent(getActivity(), AssetActivity.class);
				intent.putExtra("fid", avo.getFid());
				intent.putExtra(INTENT_LAYOUT_TYPE, layout_type);
				intent.putExtra("type", avo.getType());
				startActivity(intent);
			}
		});
	}

	public void refreshChild(String json_str) {
		mListView.onRefreshComplete();
		// alv is null-checked because Gson yields null for empty input; the indicator has already
		// been stopped either way.
		alv = new Gson().fromJson(json_str, AssetListVo.class);
		// New entries are appended to the list taken from the adapter and set back, so earlier
		// results stay ahead of them.
		List<AssetListVo.AssetDatasVo> avo = adapter.getAssets();
		if (alv != null && alv.getResult().getDatalist() != null
				&& alv.getResult().getDatalist().size() > 0) {
			List<AssetListVo.AssetDatasVo> avo1 = alv.getResult().getDatalist();
			for (int i = 0; i < avo1.size(); i++) {
				AssetListVo.AssetDatasVo assetDatasVo = avo1.get(i);
				// Each entry from this response gets image state 9991 before it is added.
				assetDatasVo.setImage_state(9991);
				avo.add(assetDatasVo);
			}
		}
		adapter.setAssets(avo);
	}
}
