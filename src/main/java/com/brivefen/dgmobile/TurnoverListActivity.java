/*
 * Lists turnover records in a pull-to-refresh list under a title taken from the "title" extra.
 * loadPage posts a deal-list query built from filterParams, 20 items per page. onListResponse
 * clears the adapter's items on a first or empty page, appends parsed TurnoverInfo rows, and
 * updates page and reachedEnd. The search icon's listener leads to a result handled by
 * onActivityResult, which replaces filterParams and reloads page 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivefen.dgmobile.adapter.TurnoverListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.TurnoverInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class TurnoverListActivity extends BaseActivity {

	private PullToRefreshListView listView;
	TurnoverListAdapter adapter;
	RefreshCompleteHandler refreshHandler;
	/**
	 * Stays empty when the extra is absent, leaving the title blank.
	 */
	String title = "";
	boolean reachedEnd = false;
	int page = 0;
	/**
	 * Filter entries passed to buildSearchParams; empty until onActivityResult replaces them.
	 */
	ArrayList<HashMap<String, Object>> filterParams = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turnoverlist);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
		}
		setTitleText(title);
		showBackButton();
		setRightIcon(R.drawable.icon_search, new TurnoverSearchClickListener(
				this));
		listView = (PullToRefreshListView) findViewById(R.id.tander_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new TurnoverRefreshListener(this));
		listView.setRefreshing(true);
		refreshHandler = new RefreshCompleteHandler(this);
		// The adapter is set before loadPage(1), so onListResponse always has
		// adapter.getTurnovers() to fill.
		adjustNavHeight();
		loadPage(1);
	}

	private void adjustNavHeight() {
		ArrayList<TurnoverInfo> res = new ArrayList<TurnoverInfo>();
		adapter = new TurnoverListAdapter(this, res);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TurnoverItemClickListener(this));
	}

	/**
	 * Ends the refresh animation for any message; only a weak reference is held, and a collected
	 * activity is skipped.
	 */
	static class RefreshCompleteHandler extends Handler {
		WeakReference<TurnoverListActivity> activityRef;

		RefreshCompleteHandler(TurnoverListActivity activity) {
			activityRef = new WeakReference<TurnoverListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TurnoverListActivity activity = activityRef.get();
			if (activity != null) activity.listView.onRefreshComplete();
		}
	}

	public void onListResponse(JSONObject response) {
		// Stops the refresh indicator before the reply is parsed.
		listView.onRefreshComplete();
		JSONObject res = response.getJSONObject("result");
		JSONObject condition = res.getJSONObject("condition");
		JSONArray resultList = res.getJSONArray("datalist");
		page = condition.getInt("page");
		int count = condition.getInt("count");
		int total = condition.getInt("total");
		// Example: count 20 and total 30: page 1 gives 20 < 30, so more remain; page 2 gives 40 >=
		// 30 and marks the end.
		if (count * page >= total) {
			reachedEnd = true;
		} else {
			reachedEnd = false;
		}
		int size = resultList.length();
		List<TurnoverInfo> res1 = adapter.getTurnovers();
		// Page 1 or total 0 replaces the existing rows; later pages append to them.
		if (page == 1 || total == 0) {
			res1.clear();
		}
		for (int i = 0; i < size; i++) {
			JSONObject temp = resultList.getJSONObject(i);
			TurnoverInfo tmp = new TurnoverInfo();
			tmp.setAmount(temp.getString("amount"));
			tmp.setRelease_time(temp.getString("release_time"));
			tmp.setTitle(temp.getString("title"));
			tmp.setTown(temp.getString("town"));
			tmp.setColumnArticleId(temp.getString("columnArticleId"));
			tmp.setSrcUnit(temp.getString("srcUnit"));
			tmp.setTargetUnit(temp.getString("targetUnit"));
			// The image address uses the AppConfig.cmsAppUrl format with 2 as its first argument,
			// where the tender search passes 1.
			String img_url = String.format(AppConfig.cmsAppUrl, 2,
					tmp.getColumnArticleId());
			tmp.setImage_url(img_url);
			res1.add(tmp);
		}
		adapter.notifyDataSetChanged();
	}

	void loadPage(int page) {
		JSONObject params = new JSONObject();
		params.put("action", "queryArticlesListService");
		params.put("module", "queryDealList");
		JSONObject paras = CommonUtils.buildSearchParams(filterParams,
				"100609", page, 20,
				app.currentUser);
		params.put("paras", paras);
		// A first-page request clears reachedEnd; onListResponse sets it again from the reply.
		if (page == 1) {
			reachedEnd = false;
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, params,
				new TurnoverCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; only request code 1009 is handled, and the filters stored
		// under "ReSult" replace the old ones before page 1 is reloaded with the indicator shown.
		if (resultCode == -1 && requestCode == 1009) {
			Bundle bundle = data.getExtras();
			if(bundle!=null){
				filterParams = (ArrayList<HashMap<String, Object>>) bundle
						.getSerializable("ReSult");
				listView.setRefreshing(true);
				loadPage(1);
			}
		}
	}
}
