/*
 * Shows a grid of function entries loaded from the server, each with a title, an id and an icon.
 * onCreate installs an empty adapter and sends the request, and FunctionsLoadCallback hands the
 * reply to onFunctionsLoaded, which fills the adapter's list and starts icon loading. Icons found
 * in the shared ImageCache are attached immediately. Other icons are fetched on a cached thread
 * pool by FunctionImageLoadTask. Either way, FunctionsHandler redraws the grid on the main thread.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseGridAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class FunctionsListActivity extends BaseActivity {
	private GridView functionsGrid;

	FunctionsHandler handler;
	BaseGridAdapter adapter;

	private String title = "";

	/**
	 * One shared cache instance, obtained when the activity is constructed; loadIcons checks it
	 * before scheduling any download.
	 */
	ImageCache bitmapCache = ImageCache.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_functionlist);
		handler = new FunctionsHandler(this);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
		}

		setTitleText(title);
		showBackButton();

		functionsGrid = (GridView) findViewById(R.id.grid);

		adjustNavHeight();

		requestFunctions();
	}

	/**
	 * Creates the grid's adapter over an empty list that onFunctionsLoaded later fills in place;
	 * it has to run before any response arrives.
	 */
	private void adjustNavHeight() {
		ArrayList<Object> items = new ArrayList<Object>();
		adapter = new FunctionsGridAdapter(this, items);
		functionsGrid.setAdapter(adapter);
		functionsGrid.setOnItemClickListener(new FunctionItemClickListener(this));
	}

	/**
	 * Replaces the whole list on each load. Every entry's icon URL is the download base URL
	 * followed by the item's "ico" value, for example base + "a.png".
	 */
	public void onFunctionsLoaded(JSONObject body) {
		JSONObject resultObject = body.getJSONObject("result");

		JSONArray datalist = resultObject.getJSONArray("datalist");
		int count = datalist.length();

		List<Object> items = adapter.getItems();
		items.clear();
		for (int i = 0; i < count; i++) {
			JSONObject item = datalist.getJSONObject(i);
			TanderInfo ti = new TanderInfo();
			ti.setImage_url(AppConfig.wfileDownloadUrl + item.getString("ico"));
			ti.setTitle(item.getString("name"));
			ti.setColumnArticleId(item.getString("id"));
			items.add(ti);
		}

		adapter.notifyDataSetChanged();

		loadIcons();
	}

	private void requestFunctions() {
		JSONObject params = CommonUtils.buildBaseParams(this);
		params.put("action", "queryArticlesListService");
		params.put("module", "queryKPIpList");
		// The request carries an empty "paras" object; only the base parameters, action and module
		// identify the query.
		JSONObject payload = new JSONObject();

		params.put("paras", payload);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, params,
				new FunctionsLoadCallback(this));
	}

	/**
	 * Walks every item after each load, not only new ones, so icons already in the cache are
	 * attached again and trigger one redraw message each.
	 */
	private void loadIcons() {
		List<Object> items = adapter.getItems();

		for (int i = 0; i < items.size(); i++) {
			TanderInfo ti = (TanderInfo) items.get(i);
			String url = ti.getImage_url();
			Bitmap image = bitmapCache.getBitmap(url);

			if (image != null) {
				ti.setBmp(image);
				ti.setImage_state(9992);
				handler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(
						new FunctionImageLoadTask(this, ti));
			}
		}
	}

	class ItemHolder {		
		TextView label;
		ImageView icon;
	}

	static class FunctionsHandler extends Handler {
		WeakReference<FunctionsListActivity> activityRef;

		FunctionsHandler(FunctionsListActivity activity) {
			activityRef = new WeakReference<FunctionsListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			FunctionsListActivity activity = activityRef.get();
			// The activity may already be collected when a late image message arrives, in which
			// case the redraw is skipped.
			if (activity == null) {
				return;
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
