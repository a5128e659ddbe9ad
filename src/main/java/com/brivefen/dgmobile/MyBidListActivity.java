/*
 * Shows the user's auctions in two tabs, "0" for bids in progress and "1" for finished ones, each
 * a pull-to-refresh list with its own page counter, last-page flag and item list. loadBidList
 * posts a myBidList request for 20 items per page. onBidListLoaded routes the reply by the type it
 * echoes back, works out each item's state and countdown, appends it to that tab's list and starts
 * image loads. Redraws are requested with message 1 on uiHandler. A background RefreshTicker sends
 * message 1 to refreshHandler every second while active is true. Users at role level 4 send no
 * request.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.brivefen.dgmobile.adapter.BidListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.TimeInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.TabBar;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.BidListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class MyBidListActivity extends BaseActivity implements View.OnClickListener {
	private TabBar tabSwitcher;
	PullToRefreshListView bidPartListView;
	PullToRefreshListView finishedListView;

	CallbackHandler uiHandler;
	private CallbackHandler refreshHandler;
	BidListAdapter bidPartAdapter;
	BidListAdapter finishedAdapter;

	private RefreshTicker refreshTask;

	/**
	 * Each tab keeps its own page number and last-page flag, and both are set only from replies.
	 */
	int bidPartPage = 1;
	int finishedPage = 1;
	boolean bidPartIsLastPage = false;
	boolean finishedIsLastPage = false;

	/**
	 * Set by tab clicks, and also overwritten by every reply's condition type, so it follows the
	 * last reply.
	 */
	String tabType = "0";

	ImageCache imageLoader = ImageCache.getInstance(this);

	/**
	 * The ticker thread loops while this is true.
	 */
	private boolean active = true; // 当前页面是否是活动的
	List<BidListVo.DatalistVo> bidPartItems = new ArrayList<BidListVo.DatalistVo>();
	List<BidListVo.DatalistVo> finishedItems = new ArrayList<BidListVo.DatalistVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bid_list);
		adjustNavHeight();
		// The ticker starts after adjustNavHeight has created refreshHandler, which it posts to.
		refreshTask = new RefreshTicker();
		ThreadPools.getCachedPool().execute(refreshTask);
	}

	private void adjustNavHeight() {
		setTitleText(Integer.valueOf(R.string.my_bid));
		setBackIcon(R.drawable.icon_black_back);
		initLists();
		initTabs();
		// tabType starts as "0", so on create only the bid-part list loads.
		if ("0".equals(tabType)) {
			bidPartListView.setRefreshing(true);
			loadBidList(1, tabType);
		}
		if ("1".equals(tabType)) {
			finishedListView.setRefreshing(true);
			loadBidList(1, tabType);
		}
	}

	private void initTabs() {
		List<Integer> tabList = new ArrayList<Integer>();
		tabList.add(R.string.bid_part);
		tabList.add(R.string.vote_yjs);
		tabSwitcher = new TabBar(this);
		// onClick compares the clicked view's id against these same string resource ids.
		tabSwitcher.buildTabs(R.id.llTab, tabList, this);
	}

	private void initLists() {
		bidPartListView = (PullToRefreshListView) this.findViewById(R.id.lvBidPart);
		finishedListView = (PullToRefreshListView) this.findViewById(R.id.lvFinish);

		bidPartAdapter = new BidListAdapter(this, new ArrayList<BidListVo.DatalistVo>(), new MyBidListItemClickListener(this));
		finishedAdapter = new BidListAdapter(this, new ArrayList<BidListVo.DatalistVo>(), null);
		uiHandler = new CallbackHandler(this, new MyBidListLoadHandler(this));
		refreshHandler = new CallbackHandler(this, new MyBidListInitHandler(this));

		setupList(bidPartListView, bidPartAdapter, "0");
		setupList(finishedListView, finishedAdapter, "1");

		bidPartListView.setAdapter(bidPartAdapter);
		finishedListView.setAdapter(finishedAdapter);
	}

	private void setupList(PullToRefreshListView _listView,
			BidListAdapter _adapter, String _type) {
		// The tag stores this list's tab type string.
		_listView.setTag(_type);
		_listView.setOnRefreshListener(new MyBidListRefreshListener(this));
		_listView.setMode(PullToRefreshBase.Mode.BOTH);
		_listView.setAdapter(_adapter);
		_listView.setRefreshing(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.bid_part:
			tabSwitcher.select(0);
			tabType = "0";
			bidPartListView.setVisibility(View.VISIBLE);
			finishedListView.setVisibility(View.GONE);

			// Page 1 is requested only when the tab's adapter is empty. Otherwise the tab is just
			// redrawn.
			if (bidPartAdapter != null && bidPartAdapter.getCount() <= 0) {
				loadBidList(1, tabType);
			}
			uiHandler.sendEmptyMessage(1);
			break;
		case R.string.vote_yjs:
			tabSwitcher.select(1);
			tabType = "1";
			finishedListView.setVisibility(View.VISIBLE);
			bidPartListView.setVisibility(View.GONE);

			if (finishedAdapter != null && finishedAdapter.getCount() <= 0) {
				loadBidList(1, tabType);
			}
			uiHandler.sendEmptyMessage(1);
			break;
		}
	}

	void loadBidList(int _page, String type) {
		// Level 4 users get a redraw message only, and no request is sent.
		if (UserRoleUtils.getRoleLevel(app.currentUser) == 4) {
			uiHandler.sendEmptyMessage(1);
		} else {
			JSONObject node = new JSONObject();
			node.put("action", "mobileAuctionService");
			node.put("module", "myBidList");
			JSONObject paras = CommonUtils.buildBaseParams(this);
			paras.put("uid", app.currentUser.getUid());
			paras.put("page", _page);
			// Page size is fixed at 20, matching the count that comes back in the reply.
			paras.put("count", 20);
			paras.put("type", type);
			node.put("paras", paras);
			HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MyBidListResponseCallback(this));
		}
	}

	public void onBidListLoaded(JSONObject json) {
		Gson gson = new Gson();
		BidListVo vo = gson.fromJson(json.toString(), BidListVo.class);
		BidListVo.ResultVo tem = vo.getResult();
		BidListVo.ConditionVo con = tem.getCondition();
		List<BidListVo.DatalistVo> datalist = tem.getDatalist();
		int count = con.getCount();
		int total = con.getTotal();
		int page = con.getPage();
		// Replies are routed by the type they echo, so a late reply still fills the tab it was
		// requested for.
		tabType = con.getType();
		if ("0".equals(tabType)) {
			bidPartPage = page;
			// Example: page 3, count 20, total 55 gives 60 ≥ 55, so the tab is on its last page.
			if (bidPartPage * count >= total) {
				bidPartIsLastPage = true;
			} else {
				bidPartIsLastPage = false;
			}
			// Page 1 or an empty total drops the old items before new ones are appended.
			if (page == 1 || total == 0) {
				bidPartItems.clear();
			}
		} else if ("1".equals(tabType)) {
			finishedPage = page;
			if (finishedPage * count >= total) {
				finishedIsLastPage = true;
			} else {
				finishedIsLastPage = false;
			}
			if (page == 1 || total == 0) {
				finishedItems.clear();
			}
		}

		if (datalist != null && datalist.size() > 0) {
			for (BidListVo.DatalistVo item : datalist) {
				updateItemState(item);
				// Each new item starts with image_state 9991. A cached bitmap changes it to 9992
				// in loadImages.
				item.setImage_state(9991);
				if ("0".equals(tabType)) {
					bidPartItems.add(item);
				} else {
					finishedItems.add(item);
				}
			}
			if (count > 0) {
				// Image loading runs over the whole list of the current tab, not only the new
				// items.
				loadImages(tabType);
			}
		}
		uiHandler.sendEmptyMessage(1);
	}

	/**
	 * Moves jjjt to zzjt once the start time has passed, then zzjt to jsjt once a non-empty end
	 * time has passed, so one call can step an item twice. It then fills the countdown to the
	 * start for jjjt or to the end for zzjt. It returns true only when the state string changed.
	 */
	private boolean updateItemState(BidListVo.DatalistVo item) {
		boolean returnVal = false;
		String oldState = item.getState();
		if (item.getState().equals(getResources().getString(R.string.onlinetrade_stute_jjjt))
				&& CommonUtils.isDatePast(item.getStartTime())) {
			item.setState(getString(R.string.onlinetrade_stute_zzjt));
		}
		if (item.getState().equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
			if (!TextUtils.isEmpty(item.getEndTime()) && CommonUtils.isDatePast(item.getEndTime())) {
				item.setState(getString(R.string.onlinetrade_stute_jsjt));
			}
		}
		if (item.getState().equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
			TimeInfo objTime = CommonUtils.getTimeDifference(item.getStartTime());
			item.setMday(objTime.getMday());
			item.setMhour(objTime.getMhour());
			item.setMmin(objTime.getMmin());
			item.setMsecond(objTime.getMsecond());
		} else if (item.getState().equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
			TimeInfo objTime = CommonUtils.getTimeDifference(item.getEndTime());
			item.setMday(objTime.getMday());
			item.setMhour(objTime.getMhour());
			item.setMmin(objTime.getMmin());
			item.setMsecond(objTime.getMsecond());
		}
		if (!oldState.equals(item.getState())) {
			returnVal = true;
		}
		return returnVal;
	}

	private void loadImages(String type) {
		// Iterates the list chosen by tabType.
		for (int i = 0; i < ("0".equals(tabType) ? bidPartItems.size() : finishedItems.size()); i++) {
			BidListVo.DatalistVo item = null;
			if ("0".equals(tabType)) {
				item = bidPartItems.get(i);
			} else {
				item = finishedItems.get(i);
			}
			Bitmap bitmap = imageLoader.getBitmap(item.getFirstProjectPicture());
			// A cache hit attaches the bitmap and redraws at once, sending one message per hit. A
			// miss is loaded on the cached pool by BidListImageLoadTask.
			if (bitmap != null) {
				item.setBmp(bitmap);
				item.setImage_state(9992);
				uiHandler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(new BidListImageLoadTask(this, item));
			}
		}
	}

	@Override
	protected void onStart() {
		active = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		// Clearing active ends the ticker loop within about a second.
		active = false;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		active = false;
		super.onDestroy();
	}

	/*
	 * 启动个时钟，每秒钟更新一次时间
	 */
	private class RefreshTicker implements Runnable {
		@Override
		public void run() {
			// It sleeps 1000 ms before each tick. Exceptions, including interrupts, are caught and
			// the loop goes on, so only active becoming false stops it.
			while (active) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					refreshHandler.sendMessage(msg);
				} catch (Exception e) {
					continue;
				}
			}
		}
	}

	/**
	 * Re-evaluates every item in the list chosen by tabType. The adapter argument is only checked
	 * for null. Each item whose state changed sends another request for page 1 of tab "0".
	 */
	void refreshItems(BidListAdapter adapter, String type) {
		if (adapter != null) {
			List<BidListVo.DatalistVo> loadedList = null;
			if ("0".equals(tabType)) {
				loadedList = bidPartItems;
			} else {
				loadedList = finishedItems;
			}
			for (BidListVo.DatalistVo item : loadedList) {
				if (updateItemState(item)) {
					loadBidList(1, "0");
				}
			}
			// One redraw is sent after the pass, whether or not anything changed.
			uiHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, which reloads page 1 of the current tab.
		if (resultCode == -1) {
			bidPartListView.setRefreshing(true);
			loadBidList(1, tabType);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
