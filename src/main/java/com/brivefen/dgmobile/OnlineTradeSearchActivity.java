/*
 * Searches online trade items by keyword, showing saved search history as suggestions until
 * results arrive. onCreate loads the history from TradeSearchDao, wires the title buttons and
 * search box listeners, and starts a tick thread. requestSearch posts a queryList request for a
 * page and keyword across five fixed states, and handleSearchResult swaps the suggestions for the
 * result list and fills or appends rows. Each row passes through updateState, and loadImages
 * attaches cached bitmaps or queues a TradeSearchImageLoadTask.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.adapter.OnlineTradeAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.OnlineTradeInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.data.TimeInfo;
import com.brivefen.dgmobile.database.TradeSearchDao;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DgLeftImageButton;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class OnlineTradeSearchActivity extends BaseActivity {

	TradeSearchDao history;
	EditText searchEdit;
	ListView suggestList;
	BaseListAdapter suggestAdapter;
	PullToRefreshListView resultList;
	OnlineTradeAdapter resultAdapter;
	/**
	 * Set when page times count in a reply reaches total; a page 1 request resets it.
	 */
	boolean lastPage = false;
	int currentPage = 0;
	/**
	 * Cleared only in onDestroy; finish here does not touch it.
	 */
	private boolean running = true;

	Handler responseHandler = new TradeSearchPullHandler(this);
	/**
	 * Sent as keyWord by requestSearch, holding whatever value was stored last.
	 */
	String keyword;
	final Handler timerHandler = new TradeSearchResultHandler(this);
	ImageCache imageCache = ImageCache.getInstance(this);

	private DgLeftImageButton backButton;
	private DgRightImageButton searchButton;

	final Handler imageHandler = new TradeSearchRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlinetradesearch);
		history = new TradeSearchDao(this);
		//初始化导航栏
		backButton = (DgLeftImageButton) findViewById(R.id.title_backbtn);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_back));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new TradeSearchBackListener(this));
		searchButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		searchButton.setText(getString(R.string.search));
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new TradeSearchSubmitClickListener(this));
		searchEdit = (EditText) findViewById(R.id.search_bar_edit);
		
		searchEdit.setOnClickListener(new TradeSearchCloseClickListener(this));
		searchEdit.setOnEditorActionListener(new TradeSearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new TradeSearchTextWatcher(this));
		initSuggestList();
		adjustNavHeight();
		
		//加载历史记录
		List<Object> oldSuggests = suggestAdapter.getItems();
		// Each stored history string becomes a TanderInfo with only its title set, appended to the
		// suggestion adapter's own list.
		List<String> sggs = this.history.getTradeSearchHistory();
		if(sggs != null && sggs.size() > 0){
			for(int i=0; i<sggs.size(); i++){
				TanderInfo item = new TanderInfo();
				item.setTitle(sggs.get(i));
				oldSuggests.add(item);
			}
			
		}
		suggestAdapter.notifyDataSetChanged();
		// Suggestions show first, and handleSearchResult swaps the two lists' visibility.
		suggestList.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
		
		// A plain thread rather than the cached pool; it runs until onDestroy clears running.
		Thread tick = new Thread(new TickTask());
		tick.start();
	}

	/**
	 * Builds an empty result adapter and wires the pull list; setRefreshing(true) shows the
	 * spinner before any search, and handleSearchResult calls onRefreshComplete.
	 */
	public void adjustNavHeight() {
		
		resultList = (PullToRefreshListView) findViewById(R.id.all_list);
		ArrayList<Object> userlist = new ArrayList<Object>();
		resultAdapter = new OnlineTradeAdapter(this, userlist);
		resultList
				.setOnRefreshListener(new TradeSearchPullRefreshListener(this));
		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		resultList.setAdapter(resultAdapter);
		resultList.setRefreshing(true);
		resultList.setOnItemClickListener(new TradeSearchItemClickListener(this));
	}

	private void initSuggestList() {
		suggestList = (ListView) findViewById(R.id.SearchList);
		List<Object> userlist = new ArrayList<Object>();
		suggestAdapter = new TradeSearchSuggestionAdapter(this, userlist);
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(new TradeSearchSuggestionClickListener(this));
	}

	class SuggestViewHolder {
		public TextView titleView;
	}

	/**
	 * Unlike the list screen, action and module go into the base-params object itself, and paras
	 * holds only page, count, states and keyWord. No cursors are sent, so later pages depend on
	 * the page number alone.
	 */
	void requestSearch(int page) {

		JSONObject jsonData = CommonUtils.buildBaseParams(this);
		jsonData.put("action", "ProjMService");
		jsonData.put("module", "queryList");

		JSONObject apiParam = new JSONObject();

		apiParam.put("page", page);
		apiParam.put("count", 20);

		JSONArray states = new JSONArray();
		states.put("0");
		states.put("1");
		states.put("2");
		states.put("3");
		states.put("4");

		apiParam.put("state", states);
		apiParam.put("keyWord", keyword);

		jsonData.put("paras", apiParam);
		if (page == 1) {
			lastPage = false;
		}

		
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonData, new TradeSearchResponseCallback(this));
	}

	/**
	 * The get accessors need every listed key; only orgName falls back through optString. Rows go
	 * into the adapter's list in place, which is cleared first on page 1 or when total is 0.
	 * Example: page 1, count 20, total 15 gives 20 >= 15, so lastPage is true.
	 */
	public void handleSearchResult(JSONObject jsonObject) {

		// 表格列表显示
		suggestList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		// Called before parsing begins, so the spinner stops even when the reply cannot be read.
		resultList.onRefreshComplete();

		JSONObject rsJson = jsonObject.getJSONObject("result");
		JSONObject condition = rsJson.getJSONObject("condition");
		JSONArray infos = rsJson.getJSONArray("list");

		int count = condition.getInt("count");
		int total = condition.getInt("total");
		int page = condition.getInt("page");

		List<OnlineTradeInfo> userlist = new ArrayList<OnlineTradeInfo>();

		currentPage = condition.getInt("page");

		if (currentPage * count >= total) {
			lastPage = true;
		} else {
			lastPage = false;
		}

		List<Object> lstdata = resultAdapter.getItems();
		int newCnt = infos.length();

		if (page == 1 || total == 0) {
			lstdata.clear();
		}

		for (int i = 0; i < newCnt; i++) {
			JSONObject row = infos.getJSONObject(i);
			OnlineTradeInfo u = new OnlineTradeInfo();

			u.setProjId(row.getString("projId"));
			u.setTitle(row.getString("title"));
			u.setNowPrice(row.getString("nowPrice"));
			u.setStartPrice(row.getString("startPrice"));
			u.setStartTime(row.getString("startTime"));
			u.setEndTime(row.getString("endTime"));
			u.setLink_offer_left_count(row.getInt("pricounts"));
			u.setLink_offer_right_count(row.getInt("pricounts"));
			u.setImage_url(row.getString("firstProjectPicture"));
			u.setWg_count(row.getInt("hits"));
			u.setRealBidPersonSize(row.getInt("realBidPersons"));
			u.setState(row.getString("state"));
			// 设置图片状态
			u.setImage_state(9991);
			u.setOrgName(row.optString("orgName"));
			updateState(u);
			userlist.add(u);
		}

		lstdata.addAll(userlist);
		resultAdapter.notifyDataSetChanged();

		if (newCnt > 0)
			loadImages();
	}

	/**
	 * jjjt becomes zzjt once the start time has passed, and zzjt becomes jsjt once the end time
	 * has passed. No zzjt row goes back to jjjt here. A zzjt row with an empty end time returns
	 * true on every call, even though its state stays the same. The countdown follows the start
	 * time for jjjt and the end time for zzjt.
	 */
	boolean updateState(OnlineTradeInfo uInfo) {

		boolean changed = false;
		String recordState = uInfo.getState();
		if (uInfo.getState().equals(
				getResources().getString(R.string.onlinetrade_stute_jjjt))) {
			boolean beStart = CommonUtils.isDatePast(uInfo
					.getStartTime());
			if (beStart) {
				uInfo.setState(getString(R.string.onlinetrade_stute_zzjt));
			}
		}
		if (uInfo.getState().equals(
				getResources().getString(R.string.onlinetrade_stute_zzjt))) {
			if (TextUtils.isEmpty(uInfo.getEndTime())) {
				changed = true;
			} else {
				boolean beDown = CommonUtils.isDatePast(uInfo
						.getEndTime());
				if (beDown) {
					uInfo.setState(getString(R.string.onlinetrade_stute_jsjt));
				}
			}
		}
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

	private class TickTask implements Runnable {
		@Override
		public void run() {
			// Stops once onDestroy clears running. Exceptions, including interrupts, are swallowed,
			// and what=1 is posted every second until then.
			while (running) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					timerHandler.sendMessage(msg);
				} catch (Exception e) {
					continue;
				}
			}
		}
	}

	/**
	 * 加载图片
	 */
	private void loadImages() {
		List<Object> lstData = resultAdapter.getItems();
		for (int j = 0; j < lstData.size(); j++) {
			OnlineTradeInfo tmpInfo = (OnlineTradeInfo) lstData
					.get(j);
			Bitmap cached = imageCache.getBitmap(tmpInfo
					.getImage_url());
			if (cached != null) {
				tmpInfo.setBmp(cached);
				tmpInfo.setImage_state(9992);
				imageHandler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(
						new TradeSearchImageLoadTask(this, tmpInfo));
			}
		}
	}

	/**
	 * Stops the tick thread after its current sleep.
	 */
	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	/**
	 * super.finish runs first. The keyboard is then hidden through the focused view's window
	 * token, and nothing happens when no view has focus.
	 */
	@Override
	public void finish() {
		super.finish();
		InputMethodManager inputMethodMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			inputMethodMgr.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
