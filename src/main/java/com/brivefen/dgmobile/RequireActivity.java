/*
 * Lists requirement entries in a pull-to-refresh list, 20 per page. onCreate reads the title,
 * wires the search and add buttons, builds the adapter through adjustNavHeight and requests page
 * 1. loadPage posts the conditions held in items together with the current user, and onResponse
 * turns each datalist entry into a RequireInfo for the adapter. onActivityResult reloads from page
 * 1 on RESULT_OK for request 1009, which also replaces the conditions, and for request 10087.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class RequireActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView addButton;
	private String title = "";

	private PullToRefreshListView listView;
	BaseListAdapter adapter;

	boolean hasMore = false;
	int page = 0;
	/**
	 * Search conditions sent by loadPage. The list starts empty and is replaced from the "ReSult"
	 * extra on request 1009.
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	RequireHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_requirelist);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("title"))
				title = bundle.getString("title");
		}

		this.setTitleText(title);

		this.showBackButton();

		this.setRightIcon(R.drawable.icon_search, new RequireSearchClickListener(
				this));

		addButton = (ImageView) this.findViewById(R.id.add_sign);
		addButton.setOnClickListener(new RequireAddClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.lvRequire);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new RequireRefreshListener(this));
		listView.setRefreshing(true);

		handler = new RequireHandler(this);

		// This must run before loadPage so the adapter exists when the reply arrives.
		adjustNavHeight();

		loadPage(1);
	}

	private void adjustNavHeight() {

		ArrayList list = new ArrayList();

		adapter = new RequireListAdapter(this, list);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new RequireItemClickListener(this));
	}
	

	public void onResponse(JSONObject jsonObject) {

		listView.onRefreshComplete();
		JSONObject data = jsonObject.getJSONObject("result");
		JSONObject condition = data.getJSONObject("condition");
		JSONArray dataList = data.getJSONArray("datalist");
		page = condition.getInt("page");

		int s = condition.getInt("count");

		int t = condition.getInt("total");

		if (s * page >= t)
			hasMore = true;
		else
			hasMore = false;

		int len = dataList.length();

		List list = adapter.getItems();

		// A reply for page 1, or with total 0, clears the current rows; later pages append to
		// them.
		if (page == 1 || t == 0)
			list.clear();

		for (int i = 0; i < len; ++i) {

			JSONObject data1 = dataList.getJSONObject(i);

			RequireInfo item = new RequireInfo();

			item.setColumnArticleId(data1.getString("id"));

			item.setAddress(data1.getString("address"));

			item.setRelease_time(data1.getString("release_time"));

			item.setTitle(data1.getString("title"));

			item.setType(data1.getString("assetType"));

			item.setArea(data1.getString("area"));

			// The image URL is built from the AppConfig.cmsAppUrl format, with 1 and the entry id
			// as its arguments.
			item.setImage_url(String.format(AppConfig.cmsAppUrl, 1, item.getColumnArticleId()));

			// The entry's id fills both the article id and the require id.
			item.setRequire_id(data1.getString("id"));

			item.setUnit(data1.getString("unit"));

			list.add(item);
		}

		adapter.notifyDataSetChanged();
	}

	void loadPage(int p) {
		JSONObject params = CommonUtils.buildBaseParams(this);
		params.put("action", (Object)"queryArticlesListService");
		params.put("module", (Object)"queryDealList");
		// The base params are built first and the action, module and paras keys are added on top.
		// Page size is 20, and "100610" is passed as it stands.
		params.put("paras", CommonUtils.buildSearchParams(items, "100610", p, 20,
				app.currentUser));
		// hasMore is reset when a first-page load starts, so any earlier paging state is dropped.
		if (p == 1)
			hasMore = false;

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new RequireCallback(this));

	}

	/**
	 * When a message arrives, this ends the list's refreshing state. It holds the activity weakly
	 * so a queued message does not keep a finished activity alive, and it does nothing once the
	 * activity is collected.
	 */
	static class RequireHandler extends Handler {
		WeakReference<RequireActivity> activityRef;

		RequireHandler(RequireActivity activity) {
			activityRef = new WeakReference<RequireActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RequireActivity activity = activityRef.get();
			if (activity != null) activity.listView.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			// Request 1009 swaps in new conditions from the "ReSult" extra and reloads page 1, but
			// only when the returned bundle is non-null.
			if (requestCode == 1009) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					items = (ArrayList<HashMap<String, Object>>) bundle
							.getSerializable("ReSult");

					listView.setRefreshing(true);
					
					loadPage(1);
				}
			} else if (requestCode == 10087) {
				listView.setRefreshing(true);
				loadPage(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(this, "Clicked", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Holds the text views of one row.
	 */
	class RequireViewHolder {
		public TextView title;

		public TextView address;

		public TextView releaseTime;

		public TextView type;

		public TextView area;

	}
}
