/*
 * Lists government-work articles in a pull-to-refresh list that can page in both directions. Each
 * load posts a search request built from the current search conditions, and
 * GovernmentworkRequestCallback passes the reply to onListLoaded, which rebuilds or appends to the
 * adapter's list and then loads icons. The search icon leads to another screen whose result, under
 * request code 1009, replaces the search conditions and reloads page 1. Icons come from ImageCache
 * when present, otherwise a background GovernmentworkImageLoadTask fetches them, and iconHandler
 * refreshes the list.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class GovernmentworkActivity extends BaseActivity {
	PullToRefreshListView listView;

	BaseListAdapter adapter;

	String title = "";

	/**
	 * Recomputed from the server's paging numbers on every load and cleared when page 1 is
	 * requested.
	 */
	boolean hasMore = false;
	int page = 0;

	/**
	 * Search conditions passed to buildSearchParams. This is not the adapter's data; onListLoaded
	 * and adjustNavHeight use local lists of the same name.
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	ImageCache imageCache = ImageCache.getInstance(this);

	Handler handler = new GovernmentworkRefreshHandler(this);

	final Handler iconHandler = new GovernmentworkAdapterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_governmentworklist);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("title"))
				title = bundle.getString("title");
		}

		setTitleText(title);
		showBackButton();
		setRightIcon(R.drawable.icon_search, new GovernmentSearchClickListener(
				this));
		listView = (PullToRefreshListView) findViewById(R.id.tander_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new GovernmentRefreshListener(this));

		listView.setRefreshing(true);

		adjustNavHeight();

		requestList(1);
	}

	/**
	 * Installs the adapter over an empty list before the first request, and attaches the item
	 * click listener.
	 */
	private void adjustNavHeight() {
		ArrayList<Object> items = new ArrayList<Object>();
		adapter = new GovernmentworkAdapter(this, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new GovernmentworkItemClickListener(
				this));
	}

	/**
	 * The paging numbers come from result.condition. With count 20, page 2 and total 35, count *
	 * page is 40 >= 35, so hasMore becomes true. Page 1 or a zero total clears the list first;
	 * later pages are appended.
	 */
	public void onListLoaded(JSONObject body) {
		listView.onRefreshComplete();

		JSONObject resultObject = body.getJSONObject("result");
		JSONObject conditionObject = resultObject.getJSONObject("condition");

		JSONArray datalist = resultObject.getJSONArray("datalist");

		page = conditionObject.getInt("page");
		int count = conditionObject.getInt("count");
		int total = conditionObject.getInt("total");
		if (count * page >= total) {
			hasMore = true;
		} else {
			hasMore = false;
		}

		int length = datalist.length();

		List<Object> items = adapter.getItems();

		if (page == 1 || total == 0) {
			items.clear();
		}

		for (int i = 0; i < length; i++) {
			JSONObject item = datalist.getJSONObject(i);
			AnnouncementInfo announcementInfo = new AnnouncementInfo();
			announcementInfo.setRelease_time(item.getString("release_time"));
			announcementInfo.setTitle(item.getString("title"));
			announcementInfo.setColumnArticleId(item.getString("columnArticleId"));
			// The icon URL is cmsAppUrl used as a format string with the constant 1 and the
			// article id.
			announcementInfo.setImage_url(String.format(AppConfig.cmsAppUrl, 1,
					announcementInfo.getColumnArticleId()));

			items.add(announcementInfo);
		}

		adapter.notifyDataSetChanged();

		if (length > 0) {
			loadIcons();
		}
	}

	/**
	 * Pages hold 20 items, and the column code "101029" is passed along with the stored search
	 * conditions and current user.
	 */
	void requestList(int pageIndex) {
		JSONObject object = CommonUtils.buildBaseParams(this);
		object.put("action", "queryArticlesListService");
		object.put("module", "queryArticlesList");

		JSONObject payload = CommonUtils.buildSearchParams(items, "101029", pageIndex,
				20, app.currentUser);
		payload.put("cityWork", "true");
		// orgCode is dropped after the search parameters are built, so city-wide articles are
		// requested without an organisation filter.
		payload.remove("orgCode");

		object.put("paras", payload);

		if (pageIndex == 1) {
			hasMore = false;
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, object,
				new GovernmentworkRequestCallback(this));
	}

	/**
	 * Cached icons are attached at once, each followed by a redraw message; others are fetched on
	 * the cached thread pool.
	 */
	private void loadIcons() {
		List<Object> items = adapter.getItems();

		for (int i = 0; i < items.size(); i++) {
			AnnouncementInfo ti = (AnnouncementInfo) items.get(i);
			String url = ti.getImage_url();
			Bitmap image = imageCache.getBitmap(url);

			if (image != null) {
				ti.setBmp(image);
				ti.setImage_state(9992);
				iconHandler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(
						new GovernmentworkImageLoadTask(this, ti));
			}
		}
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
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			// Only a RESULT_OK reply to request 1009 that carries extras is handled. Its "ReSult"
			// entry becomes the new search conditions, and the list is reloaded from page 1.
			case 1009:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					items = (ArrayList<HashMap<String, Object>>) bundle
							.getSerializable("ReSult");

					listView.setRefreshing(true);
					requestList(1);
				}
				break;
			}
		}
	}

	class ItemHolder {
		public TextView title;
		public TextView time;
		public ImageView icon;
	}
}
