/*
 * Shows a pull-to-refresh list of announcements fetched page by page from the server, filtered by
 * search conditions that a search screen returns. onCreate reads an optional title, binds the
 * list, refresh handler and listeners, then requests page 1. loadPage posts the request with the
 * current search items, and onListLoaded turns the reply into AnnouncementInfo rows in the
 * adapter's own list. It then looks up each row's image in ImageCache, or queues a background task
 * for it. onActivityResult swaps in new search conditions and reloads from page 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.brivefen.dgmobile.adapter.AnnouncementAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 招标公告列表
 *
 */
public class AnnouncementActivity extends BaseActivity{
	PullToRefreshListView listView;
	CallbackHandler refreshHandler;
	AnnouncementAdapter adapter;
	private String title = "";
	boolean hasMore = false;
	/**
	 * Holds the page number reported in the last reply's condition block, not the page that was
	 * asked for.
	 */
	int page = 0;
	// 搜索条件
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcementlist);

		// 传递的信息
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("title")) {
				title = extras.getString("title");
			}
		}
		setTitleText(title);

		// 返回按钮
		showBackButton();
		setRightIcon(R.drawable.icon_search, new AnnouncementOpenListClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.tander_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH); // 设置可以上下拉动
		refreshHandler = new CallbackHandler(this, new AnnouncementMessageListener(this));
		listView.setOnRefreshListener(new AnnouncementRefreshListener(this));
		// Shows the refresh indicator while the first page is fetched.
		listView.setRefreshing(true);

		// 初始化列表适配器
		adjustNavHeight();

		// 初始化数据
		loadPage(1);
	}

	/**
	 * Must run before any reply arrives, because onListLoaded writes into the list that it gets
	 * from this adapter through getAnnouncements.
	 */
	private void adjustNavHeight() {
		ArrayList<AnnouncementInfo> items = new ArrayList<AnnouncementInfo>();
		adapter = new AnnouncementAdapter(this, items);
		listView.setAdapter(adapter);
		// 列表项点击
		listView.setOnItemClickListener(new AnnouncementItemClickListener(this));
	}

	/**
	 * 填充列表
	 */
	public void onListLoaded(JSONObject json) {
		// Sends what 1 to refreshHandler before parsing, so it goes out even if parsing below
		// throws.
		refreshHandler.sendEmptyMessage(1);
		// 解析
		JSONObject jbResult = json.optJSONObject("result");
		JSONObject jbCondition = jbResult.optJSONObject("condition");
		JSONArray jaDatalist = jbResult.optJSONArray("datalist");
		// 是否还有更多
		page = jbCondition.optInt("page");
		int count = jbCondition.optInt("count");
		int total = jbCondition.optInt("total");
		if (count * page >= total) {
			hasMore = true;
		} else {
			hasMore = false;
		}

		// 处理数据
		int len = jaDatalist.length();
		List<AnnouncementInfo> announcements = adapter.getAnnouncements();
		// 第一页的时候，要先清空一下
		if (page == 1 || total == 0) {
			announcements.clear();
		}
		for (int n = 0; n < len; n++) {
			JSONObject jb = jaDatalist.optJSONObject(n);
			AnnouncementInfo info = new AnnouncementInfo();
			info.setTenderReference(jb.optString("tenderReference"));
			info.setJtrq(jb.optString("jtrq"));
			info.setJtsj(jb.optString("jtsj"));
			info.setRelease_time(jb.optString("release_time"));
			info.setTitle(jb.optString("title"));
			info.setTown(jb.optString("town"));
			info.setColumnArticleId(jb.optString("columnArticleId"));
			info.setUnit(jb.optString("unit"));
			// The image URL comes from formatting AppConfig.cmsAppUrl with the number 2 and the
			// article id.
			info.setImage_url(String.format(AppConfig.cmsAppUrl, 2, info.getColumnArticleId()));
			announcements.add(info);
		}

		adapter.notifyDataSetChanged();
		// Image loading starts only when this reply carried rows.
		if (len > 0) {
			loadImages();
		}
	}

	/**
	 * 加载页
	 */
	void loadPage(int nPage) {
		// 基本参数
		JSONObject param = CommonUtils.buildBaseParams(this);
		param.put("action", "queryArticlesListService");
		param.put("module", "queryDealList");
		// Packs the search items, the requested page, a page size of 20 and the current user into
		// the paras object.
		Object jaParam = CommonUtils.buildSearchParams(items, "100624", nPage, 20, app.currentUser);
		param.put("paras", jaParam);
		// A reload from page 1 clears hasMore until its reply sets it again.
		if (nPage == 1) {
			hasMore = false;
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new AnnouncementCallback(this));
	}

	// 主线程Handler 处理图片
	final Handler uiHandler = new AnnouncementHandler(this);
	/**
	 * Created as a field initializer, so it already exists when onCreate runs.
	 */
	ImageCache imageLoader = ImageCache.getInstance(this);

	/**
	 * 图片的懒加载
	 */
	private void loadImages() {
		List<AnnouncementInfo> announcements = adapter.getAnnouncements();
		// Walks the whole list, not just the rows just added, so rows of earlier pages are looked
		// up again each time a page loads.
		for (int n = 0; n < announcements.size(); n++) {
			AnnouncementInfo info = announcements.get(n);
			Bitmap bitmap = imageLoader.getBitmap(info.getImage_url());
			if (bitmap != null) {// 缓存中有
				info.setBmp(bitmap);
				info.setImage_state(9992);
				uiHandler.sendEmptyMessage(1);
			} else {// 缓存中没有，需要获取。
				// On a cache miss, AnnouncementImageTask runs on the shared cached thread pool.
				ThreadPools.getCachedPool().execute(new AnnouncementImageTask(this, info));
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

	/**
	 * 接受搜索返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return for request code 1009 is handled; its extras carry the
		// conditions under the key "ReSult".
		if (resultCode == RESULT_OK && requestCode == 1009) {
			Bundle b = data.getExtras();
			if (b != null) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> AnnouncementResponse = (ArrayList<HashMap<String, Object>>) b.getSerializable("ReSult");
				// Replacing items changes the conditions used by every later loadPage call,
				// including pull-to-refresh.
				items = AnnouncementResponse;
				listView.setRefreshing(true);
				loadPage(1);
			}
		}
	}
}
