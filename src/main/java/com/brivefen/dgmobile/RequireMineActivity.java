/*
 * Lists the current user's own requirement entries, 20 per page, matched by the user's phone
 * number. onCreate wires the add button and the pull-to-refresh list, builds the adapter through
 * adjustNavHeight and loads page 1. onResponse maps each datalist entry's upper-case keys onto a
 * RequireInfo. deleteRequire posts a delete for one fid, and onActivityResult reloads page 1 when
 * request 2698 returns RESULT_OK.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class RequireMineActivity extends BaseActivity {
	private ImageView addButton;

	PullToRefreshListView listView;
	BaseListAdapter adapter;

	boolean hasMore = false;
	int page = 0;
	RequireMineHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_requireminelist);

		this.setTitleText(getString(R.string.mine_require));

		this.showBackButton();

		addButton = (ImageView) this.findViewById(R.id.add_sign);
		addButton.setOnClickListener(new RequireMineAddClickListener(
				this));

		listView = (PullToRefreshListView) findViewById(R.id.tander_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new RequireMineRefreshListener(this));
		listView.setRefreshing(true);

		handler = new RequireMineHandler(this);

		adjustNavHeight();

		loadPage(1);
	}

	private void adjustNavHeight() {

		ArrayList list = new ArrayList();

		adapter = new RequireMineListAdapter(this, list);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new RequireMineItemClickListener(this));
	}

	void loadPage(int p) {
		JSONObject params = new JSONObject();
		params.put("action", (Object)"requireInfoService");

		params.put("module", (Object)"queryRequireList");

		JSONObject paras = CommonUtils.buildBaseParams(this);

		// page and count are placed straight into paras, and the user's tel is the filter.
		paras.put("page", p);
		paras.put("count", 20);
		paras.put("tel", (Object)app.currentUser.getTel());
		params.put("paras", paras);

		if (p == 1)
			hasMore = false;

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new RequireMineCallback(this));
	}

	public void onResponse(JSONObject jsonObject) {
		listView.onRefreshComplete();

		// A reply with a missing or null result still ends the refresh but leaves the rows as they
		// were.
		if (!jsonObject.has("result") || jsonObject.isNull("result")) {
			return;
		}

		JSONObject res = jsonObject.getJSONObject("result");
		JSONObject condition = res.getJSONObject("condition");
		JSONArray dataList = res.getJSONArray("datalist");
		page = condition.getInt("page");

		int s = condition.getInt("count");

		int t = condition.getInt("total");

		if (s * page >= t)
			hasMore = true;
		else
			hasMore = false;

		int len = dataList.length();

		List list = adapter.getItems();

		// A reply for page 1, or with total 0, clears the rows; later pages append to them.
		if (page == 1 || t == 0)
			list.clear();

		for (int i = 0; i < len; ++i) {

			JSONObject data = dataList.getJSONObject(i);

			RequireInfo item = new RequireInfo();

			// FID fills both the article id and the require id. No image URL is set here.
			item.setColumnArticleId(data.getString("FID"));

			item.setAddress(data.getString("ADDRESS"));

			item.setRelease_time(data.getString("RELEASE_TIME"));

			item.setTitle(data.getString("TITLE"));

			item.setType(data.getString("RESTYPE"));

			item.setArea(data.getString("AREA"));

			item.setRequire_id(data.getString("FID"));

			item.setUnit(data.getString("UNIT"));

			list.add(item);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Posts a delete for the given fid with RequireMineRefreshCallback; the list itself is not
	 * changed by this method.
	 */
	void deleteRequire(String id) {
		JSONObject params = new JSONObject();
		params.put("action", (Object)"requireInfoService");

		params.put("module", (Object)"deleteRequireInfo");

		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("fid", (Object)id);
		params.put("paras", paras);

		if (page == 1)
			hasMore = false;

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new RequireMineRefreshCallback(this));

	}

	// 下拉刷新的handler
	static class RequireMineHandler extends Handler {

		// WeakReference to the outer class's instance.
		WeakReference<RequireMineActivity> activityRef;

		/**
		 * The activity is held only weakly, so a queued message cannot keep it alive.
		 */
		RequireMineHandler(RequireMineActivity activity) {
			activityRef = new WeakReference<RequireMineActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RequireMineActivity activity = activityRef.get();
			// Does nothing when the activity has already been collected.
			if (activity != null) activity.listView.onRefreshComplete();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			// Request 2698 returning RESULT_OK reloads from page 1, with the refresh indicator
			// shown.
			if (requestCode == 2698) {
				listView.setRefreshing(true);
				loadPage(1);
			}
		}
	}

	/**
	 * 定义缓存对象
	 * 
	 */
	class RequireMineViewHolder {
		/**
		 * The same row text views as RequireViewHolder, plus unit.
		 */
		public TextView title;

		public TextView address;

		public TextView releaseTime;

		public TextView type;

		public TextView area;

		public TextView unit;
	}

}
