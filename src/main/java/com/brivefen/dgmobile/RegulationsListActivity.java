/*
 * Shows a paged article list in a pull-to-refresh view that refreshes from both ends. requestPage
 * posts the query with the current filters in resultList and a page size of 20. onListResponse
 * turns each returned row into an AnnouncementInfo in the adapter's list, replacing the list for
 * page 1 and appending to it otherwise. A RESULT_OK for request 1009 carries new filters, which
 * replace resultList and reload from page 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class RegulationsListActivity extends BaseActivity
{
	private PullToRefreshListView listView;
	String pageTitle = "";
	BaseListAdapter adapter;
	boolean hasMore = false;
	int currentPage = 0;
	RefreshHandler refreshHandler;
	/**
	 * Search filters passed to buildSearchParams. The list is empty until onActivityResult
	 * replaces it, and every page request uses its current contents.
	 */
	ArrayList<HashMap<String, Object>> resultList = new ArrayList<HashMap<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regulationslist);
		
		refreshHandler = new RefreshHandler(this);
		
		// get title from bundle
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) 
		{
			pageTitle = bundle.getString("title");
		}
		
		// initialize the toolbar
		setTitleText(pageTitle);
		showBackButton();
		setRightIcon(R.drawable.icon_search, new RegulationsListClickListener(this));
				
		listView = (PullToRefreshListView) findViewById(R.id.tander_list);	
		listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RegulationsRefreshListener(this));
		// Shows the refresh spinner for the first load, started by requestPage(1) below;
		// onListResponse ends it.
		listView.setRefreshing(true);		
					
		adjustNavHeight();
		requestPage(1);
	}
	
	/**
	 * Gives the list an empty adapter that onListResponse fills later.
	 */
	private void adjustNavHeight()
	{
		// set up adapter
		ArrayList items = new ArrayList();		
		adapter = new RegulationsListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RegulationsItemClickListener(this));
	}
	
	public void onListResponse(JSONObject data)
	{
		// complete the refresh
		listView.onRefreshComplete();
		
		// parse the result
		JSONObject result = data.getJSONObject("result");
		JSONObject condition = result.getJSONObject("condition");
		JSONArray array = result.getJSONArray("datalist");
		currentPage = condition.getInt("page");
		int count = condition.getInt("count");
		int total = condition.getInt("total");
				
		// hasMore is true once count times page reaches total. For example, with count 20 and
		// total 35, page 2 gives 40 ≥ 35 and so true, while page 1 gives 20 < 35 and so false.
		if (count * currentPage >= total)
		{
			hasMore = true;
		}
		else
		{
			hasMore = false;
		}
		
		// add rows by iterating the list
		int size = array.length();
		List<Object> items = adapter.getItems();
		
		// Page 1, or a total of 0, clears the old rows so that a reload replaces the list; later
		// pages append.
		if (currentPage == 1 || total == 0) 
		{
			items.clear();
		}		
		for (int i = 0; i < size; i++) 
		{
			JSONObject json = array.optJSONObject(i);
			AnnouncementInfo info = new AnnouncementInfo();
			// optString yields an empty string for a missing key, so absent values still produce a
			// row.
			info.setRelease_time(json.optString("release_time"));
			info.setTitle(json.optString("title"));
			info.setColumnArticleId(json.optString("columnArticleId"));
			items.add(info);
		}			
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Holds the title and time text views of one list row.
	 */
	class ItemHolder
	{
		public TextView titleView;
		public TextView timeView;
	}
	
	// Request one page of the article list
	void requestPage(int page)
	{
		JSONObject data = CommonUtils.buildBaseParams(this);		
		String url = AppConfig.rmisAppUrl;
		
		// request header
		data.put("action", "queryArticlesListService");
		data.put("module", "queryArticlesList");
		
		// request body
		JSONObject request = CommonUtils.buildSearchParams(resultList, "100611", page, 20, app.currentUser);
		data.put("paras", request);
				
		// Starting over from page 1 clears hasMore until the reply sets it again.
		if (page == 1) 
		{
			hasMore = false;
		}

		HttpRequestHelper.post(this, url, data, new RegulationsListCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// -1 is Activity.RESULT_OK. The list stored under the ReSult key replaces resultList
		// entirely, and the next request uses it.
		if (resultCode == -1 && requestCode == 1009)
		{
			Bundle bundle = data.getExtras();
			if (bundle != null) 
			{
				resultList = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
				// reload data
				listView.setRefreshing(true);
				requestPage(1);
			}
		}
	}
	
	/**
	 * Any message ends the refresh animation; the activity is held only weakly.
	 */
	static class RefreshHandler extends Handler
	{
		WeakReference<RegulationsListActivity> activityRef;
		
		RefreshHandler(RegulationsListActivity act)
		{
			activityRef = new WeakReference<RegulationsListActivity>(act);
		}
		
		@Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            RegulationsListActivity act = activityRef.get();
            act.listView.onRefreshComplete();
        }
	}
}
