/*
 * Shows a paged, pull-to-refresh list of online trade items, filtered by a state tab and by search
 * filters, and keeps each row's state and countdown current. requestList posts a queryList request
 * built from the page, the saved cursors, the filters and the selected state, with a
 * TradeListResponseCallback. handleResult turns a reply of that shape into rows, clearing or
 * appending them, saving the next cursors and paging flag, and starting image loads. A TickTimer
 * on the cached pool posts to ItemRefreshHandler once a second, and refreshRows then runs
 * updateState on every row. Tab clicks, and an activity result with request code 1009, restart the
 * list at page 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.adapter.OnlineTradeAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.OnlineTradeInfo;
import com.brivefen.dgmobile.data.TimeInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.TabBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class OnlineTradeListActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView pullRefreshList;
	OnlineTradeAdapter adapter;

	private LinearLayout searchBar;

	RefreshCompleteHandler refreshCompleteHandler;
	AdapterRefreshHandler adapterHandler;

	private String title = "";
	/**
	 * True once page times count in the last reply reaches total; a page 1 request resets it to
	 * false.
	 */
	boolean isLastPage = false;
	/**
	 * Set to the requested page by requestList, then replaced by the page number the reply
	 * reports.
	 */
	int currentPage = 0;
	/**
	 * Loop flag for TickTimer, cleared by both onDestroy and finish so the background loop stops
	 * after its current sleep.
	 */
	private boolean running = true;

	private ItemRefreshHandler statusHandler;
	private Runnable timerTask;
	private TabBar tabBar;

	// 各cursor，供上拉加载更多用
	private int cursor1 = 0;
	private int cursor2 = 0;

	// 筛选项，供查询使用
	ArrayList<HashMap<String, Object>> filters = new ArrayList<HashMap<String, Object>>();

	/**
	 * Sent as the only entry of the request's state array, or as an empty array when blank; "1" is
	 * the value onClick gives the first tab, so a first tap on that tab does not reload.
	 */
	private String stateFilter = "1";// 默认选中第一个标签

	com.brivefen.dgmobile.cache.ImageCache imageCache = com.brivefen.dgmobile.cache.ImageCache
			.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlinetradelist);

		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
		}
		setTitleText(title);
		setBackIcon(R.drawable.icon_black_back);
		setRightIcon(R.drawable.onlinetradesearch, new TradeListSearchClickListener(this));

		searchBar = (LinearLayout) findViewById(R.id.search_bar);
		searchBar.setOnClickListener(new TradeListOpenSearchListener(this));
		// The order of these items fixes the indexes onClick passes to tabBar.select: 0 zzjt, 1
		// jjjt, 2 jsjt, 3 lb, 4 all.
		List<Integer> tabItems = new ArrayList<Integer>();
		tabItems.add(R.string.onlinetrade_stute_zzjt);
		tabItems.add(R.string.onlinetrade_stute_jjjt);
		tabItems.add(R.string.onlinetrade_stute_jsjt);
		tabItems.add(R.string.onlinetrade_stute_lb);
		tabItems.add(R.string.onlinetrade_stute_all);
		tabBar = new TabBar(this);
		tabBar.buildTabs(R.id.llTab, tabItems, this);

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.all_list);

		// The adapter has to exist before requestList(1), because handleResult reads and fills
		// adapter.getItems().
		adjustNavHeight();
		requestList(1);
		refreshCompleteHandler = new RefreshCompleteHandler(this);
		adapterHandler = new AdapterRefreshHandler(this);
		statusHandler = new ItemRefreshHandler(this);

		// Runs until running is cleared, posting to statusHandler, which is created just above.
		timerTask = new TickTimer();
		ThreadPools.getCachedPool().execute(timerTask);
	}

	/**
	 * Builds a new empty adapter and attaches it to the list with its listeners; calling it again
	 * drops the rows shown.
	 */
	public void adjustNavHeight() {
		adapter = createAdapter();
		setupRefresh();
	}

	private OnlineTradeAdapter createAdapter() {
		return new OnlineTradeAdapter(this, new ArrayList<Object>());
	}

	/**
	 * Mode BOTH allows both pull directions on the same listener; setRefreshing(true) shows the
	 * spinner until onRefreshComplete is called.
	 */
	private void setupRefresh() {
		pullRefreshList.setOnRefreshListener(new TradeListRefreshListener(this));
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.setAdapter(adapter);
		pullRefreshList.setRefreshing(true);
		pullRefreshList.setOnItemClickListener(new TradeListItemClickListener(this));
	}

	/**
	 * Tab view ids are matched against the string resources the tabs were built from. Each tab
	 * maps to a state value and an index: zzjt "1"/0, jjjt "6"/1, jsjt "2"/2, lb "4"/3, all ""/4.
	 * A tap on the tab already in force does nothing; any other tap reloads from page 1.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.string.onlinetrade_stute_all:
			if (!"".equals(stateFilter)) {
				stateFilter = "";
				tabBar.select(4);
				requestList(1);
			}
			break;
		case R.string.onlinetrade_stute_jjjt:
			if (!"6".equals(stateFilter)) {
				stateFilter = "6";
				tabBar.select(1);
				requestList(1);
			}
			break;
		case R.string.onlinetrade_stute_jsjt:
			if (!"2".equals(stateFilter)) {
				stateFilter = "2";
				tabBar.select(2);
				requestList(1);
			}
			break;
		case R.string.onlinetrade_stute_lb:
			if (!"4".equals(stateFilter)) {
				stateFilter = "4";
				tabBar.select(3);
				requestList(1);
			}
			break;
		case R.string.onlinetrade_stute_zzjt:
			if (!"1".equals(stateFilter)) {
				stateFilter = "1";
				tabBar.select(0);
				requestList(1);
			}
			break;
		}
	}

	/**
	 * Expects result.condition with count, total, page and optional index1/index2, plus
	 * result.list of rows. Rows go into the adapter's own list in place, which is cleared first on
	 * page 1 or when total is 0. Example: page 2, count 20, total 55 gives 40 < 55, so more
	 * remain; page 3 gives 60 >= 55, so isLastPage becomes true.
	 */
	public void handleResult(JSONObject jsonObject) {
		JSONObject rsJson = jsonObject.optJSONObject("result");
		// If either check on "condition" or "list" is true, only the onRefreshComplete() call runs
		// and the shown rows stay as they were.
		if (rsJson.isNull("condition") || rsJson.isNull("list")) {
			pullRefreshList.onRefreshComplete();
			return;
		}
		JSONObject condition = rsJson.optJSONObject("condition");
		JSONArray infos = rsJson.optJSONArray("list");

		int count = condition.optInt("count");
		int total = condition.optInt("total");
		int page = condition.optInt("page");

		// The cursors change only when the reply carries them; otherwise the earlier values are
		// sent again for the next page.
		if (condition.has("index1")) {
			cursor1 = condition.getInt("index1");
		}
		if (condition.has("index2")) {
			cursor2 = condition.getInt("index2");
		}

		List<OnlineTradeInfo> userlist = new ArrayList<OnlineTradeInfo>();

		currentPage = condition.optInt("page");

		if (currentPage * count >= total) {
			isLastPage = true;
		} else {
			isLastPage = false;
		}

		List<Object> lstdata = adapter.getItems();
		int newCount = infos.length();

		if (page == 1 || total == 0) {
			lstdata.clear();
		}

		for (int i = 0; i < newCount; i++) {
			JSONObject row = infos.optJSONObject(i);
			OnlineTradeInfo u = new OnlineTradeInfo();

			u.setProjId(row.optString("projId"));
			u.setTitle(row.optString("title"));
			u.setNowPrice(row.optString("nowPrice"));
			u.setStartPrice(row.optString("startPrice"));
			u.setStartTime(row.optString("startTime"));
			u.setEndTime(row.optString("endTime"));
			// Both offer counts take the same pricounts value.
			u.setLink_offer_left_count(row.optInt("pricounts"));
			u.setLink_offer_right_count(row.optInt("pricounts"));
			u.setImage_url(row.optString("firstProjectPicture"));
			u.setWg_count(row.optInt("hits"));
			u.setRealBidPersonSize(row.optInt("realBidPersons"));
			u.setState(row.optString("state"));
			u.setOrgName(row.optString("orgName"));
			// 设置图片状态
			u.setImage_state(9991);

			if (row.has("state3")) {
				u.setState3(row.optString("state3"));
			}
			// updateState can move the server state on by the clock, and it fills the countdown
			// fields before the row is shown.
			updateState(u);
			userlist.add(u);
		}

		lstdata.addAll(userlist);
		adapter.setItems(lstdata);

		// loadImages walks every row, not only the new ones, so earlier rows are looked up in the
		// cache again.
		if (newCount > 0) {
			loadImages();
		}

		pullRefreshList.onRefreshComplete();
	}

	/**
	 * 请求服务端数据
	 */
	void requestList(int page) {
		pullRefreshList.setRefreshing(true);
		JSONObject jsonData = new JSONObject();
		jsonData.put("action", "ProjMService");
		jsonData.put("module", "queryList");

		JSONObject apiParam = CommonUtils.buildBaseParams(this);
		apiParam.put("page", page);
		apiParam.put("count", 20);
		// Page 1 always starts both cursors at 0; later pages continue from the values
		// handleResult saved.
		if (page == 1) {
			apiParam.put("index1", 0);
			apiParam.put("index2", 0);
		} else {
			apiParam.put("index1", cursor1);
			apiParam.put("index2", cursor2);
		}

		boolean hasFilter = false;

		// Each filter map must hold "key" and "value". Only orgCode, time, previewStartDate,
		// previewEndDate and type are sent, and other keys are skipped. A comma list for orgCode
		// becomes an array ("A,B" gives ["A","B"]), a single code becomes a one-element array, and
		// type is wrapped in a JSONArray.
		if (filters != null && filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {

				String key = filters.get(i).get("key").toString();
				String value = filters.get(i).get("value").toString();

				if (key.equals("orgCode")) {
					if (value.contains(",")) {
						apiParam.put(key, value.split(","));
					} else {
						apiParam.put(key, new String[] { value });
					}
				}

				if (key.equals("time")) {
					apiParam.put(key, value);
				}

				if (key.equals("previewStartDate")) {
					apiParam.put(key, value);
				}

				if (key.equals("previewEndDate")) {
					apiParam.put(key, value);
				}

				if (key.equals("type")) {
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(value);
					apiParam.put("type", jsonArray);
				}
			}
			// Set for any non-empty filter list, even one with no recognized key, which turns off
			// the own-organization default below.
			hasFilter = true;
		}

		// 已登录且未设筛选项时只查询本机构
		if (app.currentUser.getIslogin()) {
			// 登陆状态
			if (hasFilter) {
				apiParam.put("queryOne", false);
			} else {
				apiParam.put("queryOne", true);
				apiParam.put("orgCode",
						new String[] { app.currentUser.getOrganCODE() });
			}
		} else {
			apiParam.put("queryOne", false);
		}

		// The all tab leaves stateFilter empty, so an empty state array is sent rather than no
		// key.
		JSONArray states = new JSONArray();
		if (!StringUtils.isEmpty(stateFilter)) {
			states.put(stateFilter);
		}
		apiParam.put("state", states);

		jsonData.put("paras", apiParam);

		currentPage = page;
		if (page == 1) {
			isLastPage = false;
		}

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonData,
				new TradeListResponseCallback(this));
	}

	/**
	 * Runs once per tick. If any row's state text changed, the whole list reloads from page 1,
	 * which drops appended pages; otherwise the adapter only redraws to show the new countdowns.
	 * Example: 60 rows from three pages, and one row reaches its start time, so requestList(1)
	 * replaces them with page 1.
	 */
	private void refreshRows(OnlineTradeAdapter obj, String pageName) {
		if (obj != null) {
			boolean needRefresh = false;
			List<Object> lstData = obj.getItems();
			for (int i = 0; i < lstData.size(); i++) {
				OnlineTradeInfo uInfo = (OnlineTradeInfo) lstData.get(i);
				boolean tmpChanged = updateState(uInfo);
				if (tmpChanged) {
					needRefresh = tmpChanged;
				}
			}
			if (needRefresh) {
				requestList(1);
			} else {
				obj.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Moves a row between states by time. A jjjt row becomes zzjt once its start time has passed.
	 * A zzjt row becomes jsjt once its end time has passed, or goes back to jjjt if its start time
	 * is still ahead. The state text is compared to the label strings, so getState() must be
	 * non-null. Returns true when the text changed.
	 */
	private boolean updateState(OnlineTradeInfo uInfo) {

		boolean changed = false;
		// The state before any change; it is compared at the end to decide the return value.
		String recordState = uInfo.getState();
		if (uInfo.getState().equals(
				getResources().getString(R.string.onlinetrade_stute_jjjt))) {
			boolean beStart = CommonUtils.isDatePast(uInfo
					.getStartTime());
			if (beStart) {
				uInfo.setState(getString(R.string.onlinetrade_stute_zzjt));
			}
		}
		// The checks run in sequence, so a jjjt row whose end time has also passed reaches jsjt in
		// a single call.
		if (uInfo.getState().equals(
				getResources().getString(R.string.onlinetrade_stute_zzjt))) {
			// A row with no end time yet keeps its state until a reload brings one.
			if (!TextUtils.isEmpty(uInfo.getEndTime())) {
				boolean beDown = CommonUtils.isDatePast(uInfo
						.getEndTime());
				if (beDown) {
					uInfo.setState(getString(R.string.onlinetrade_stute_jsjt));
				} else {
					boolean beDown2 = CommonUtils.isDatePast(uInfo
							.getStartTime());
					if (!beDown2)
						uInfo.setState(getString(R.string.onlinetrade_stute_jjjt));
				}
			}
		}
		// The countdown follows the start time for jjjt and the end time for zzjt; rows in any
		// other state keep their last values.
		if (uInfo.getState().equals(
				getResources().getString(R.string.onlinetrade_stute_jjjt))) {
			TimeInfo t = CommonUtils
					.getTimeDifference(uInfo.getStartTime());
			uInfo.setMday(t.getMday());
			uInfo.setMhour(t.getMhour());
			uInfo.setMmin(t.getMmin());
			uInfo.setMsecond(t.getMsecond());
		} else if (uInfo.getState().equals(
				getResources().getString(R.string.onlinetrade_stute_zzjt))) {
			TimeInfo t = CommonUtils
					.getTimeDifference(uInfo.getEndTime());
			uInfo.setMday(t.getMday());
			uInfo.setMhour(t.getMhour());
			uInfo.setMmin(t.getMmin());
			uInfo.setMsecond(t.getMsecond());
		}

		String newState = uInfo.getState();

		if (!recordState.equals(newState)) {
			changed = true;
		}
		return changed;
	}

	/**
	 * Posts what=1 to statusHandler about once a second while running is true. Interrupts and
	 * other exceptions only go back to the loop check, and one more message can still be posted
	 * after running is cleared.
	 */
	private class TickTimer implements Runnable {

		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					statusHandler.sendMessage(msg);
				} catch (Exception e) {
					continue;
				}
			}
		}
	}

	/**
	 * Holds the activity only through a WeakReference, so queued messages do not keep it
	 * reachable. On any message it runs refreshRows on the thread that created it in onCreate.
	 */
	static class ItemRefreshHandler extends Handler {
		WeakReference<OnlineTradeListActivity> activityRef;

		ItemRefreshHandler(
				OnlineTradeListActivity activity) {
			activityRef = new WeakReference<OnlineTradeListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OnlineTradeListActivity act = activityRef.get();
			act.refreshRows(act.adapter, "");
			super.handleMessage(msg);
		}
	}

	/**
	 * 加载图片
	 */
	private void loadImages() {
		// A cached bitmap is attached at once and the row is marked 9992, with one adapter redraw
		// per hit; a miss hands the row to a TradeListImageLoadTask on the cached pool.
		List<Object> lstData = adapter.getItems();
		for (int j = 0; j < lstData.size(); j++) {
			OnlineTradeInfo tmpInfo = (OnlineTradeInfo) lstData
					.get(j);
			Bitmap cached = imageCache.getBitmap(tmpInfo
					.getImage_url());
			if (cached != null) {
				tmpInfo.setBmp(cached);
				tmpInfo.setImage_state(9992);
				adapterHandler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(
						new TradeListImageLoadTask(this, tmpInfo));
			}
		}
	}

	/**
	 * Redraws the list on any message; loadImages sends one after each cache hit.
	 */
	static class AdapterRefreshHandler extends Handler {
		WeakReference<OnlineTradeListActivity> activityRef;

		AdapterRefreshHandler(
				OnlineTradeListActivity activity) {
			activityRef = new WeakReference<OnlineTradeListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activityRef.get().adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	}

	static class RefreshCompleteHandler extends Handler {
		WeakReference<OnlineTradeListActivity> activityRef;

		RefreshCompleteHandler(
				OnlineTradeListActivity activity) {
			activityRef = new WeakReference<OnlineTradeListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// 任何消息都会导致刷新完成提示
			super.handleMessage(msg);
			OnlineTradeListActivity activity = activityRef.get();
			if (activity != null) activity.pullRefreshList.onRefreshComplete();
		}
	}

	/**
	 * Clearing running lets the TickTimer loop end; finish clears it too, so whichever runs first
	 * stops it.
	 */
	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public void finish() {
		running = false;
		super.finish();
	}

	/**
	 * Only request code 1009 with RESULT_OK is handled; the list then restarts at page 1 with the
	 * new filters.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1009) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The extra must be an ArrayList of maps with "key" and "value", the shape
				// requestList reads; a null extra leaves no filters, because requestList checks
				// for null.
				filters = (ArrayList<HashMap<String, Object>>) extras.getSerializable("ReSult");
				// 开始pullrefresh刷新
				pullRefreshList.setRefreshing(true);

				// 重置各cursor参数
				cursor1 = 0;
				cursor2 = 0;

				// 请求服务端数据
				requestList(1);
			}
		}
	}
}
