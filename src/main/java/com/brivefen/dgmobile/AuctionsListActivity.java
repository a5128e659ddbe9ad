/*
 * Lists listed-trade articles under three state tabs, with pull-to-refresh paging and thumbnails.
 * onCreate builds the tabs, the list, the adapter and two CallbackHandlers, then calls
 * loadPage(1). loadPage combines the search filters with the current tab's state into a query and
 * posts it with an AuctionsCallback. showResults turns one response page into AuctionsInfo rows
 * and starts loadImages. A tab tap, or a filter set returned from the search screen under request
 * code 1009, restarts at page 1; currentPage and lastPage carry the paging state between requests
 * and responses.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.AuctionsInfo;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.TabBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 挂牌交易列表
 */
public class AuctionsListActivity extends BaseActivity implements View.OnClickListener{


	PullToRefreshListView listView;
	BaseListAdapter adapter;
	CallbackHandler dataHandler;
	CallbackHandler imageHandler;
	private TabBar tabBar;
	/** 页面标题 */
	private String title = "";
	/**
	 * Set by showResults when the pages seen so far cover the total; each page-1 request resets it
	 * to false.
	 */
	boolean lastPage = false; //是否最后一页
	int currentPage = 0;
	/**
	 * Search conditions from the search screen. onActivityResult replaces them as a whole, and
	 * they are copied into every query, so they persist across tab switches.
	 */
	ArrayList<HashMap<String, Object>> filters = new ArrayList<HashMap<String, Object>>();
	ImageCache imageCache = ImageCache.getInstance(this);
	/**
	 * Label text of the selected tab, sent as the "lbstate" condition; onCreate sets it to the
	 * first tab's label.
	 */
	String stateFilter = "";

	@Override
	public void onClick(View v) {
		// The case labels are the same string resource ids given to buildTabs. Each branch
		// highlights its tab by index, stores the label text as the state filter and reloads from
		// page 1, so the list is replaced instead of appended to.
		switch (v.getId()) {
			case R.string.flow_chart:
				tabBar.select(0);
				stateFilter = getString(R.string.flow_chart);
				loadPage(1);
				break;
			case R.string.deal_done:
				tabBar.select(1);
				stateFilter = getString(R.string.deal_done);
				loadPage(1);
				break;
			case R.string.been_terminated:
				tabBar.select(2);
				stateFilter = getString(R.string.been_terminated);
				loadPage(1);
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auctionslist);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("title")) {
				title = extras.getString("title");
			}		
		}
		setTitleText(title);
		showBackButton();
		setRightIcon(R.drawable.icon_search, new AuctionsListSearchClickListener(this));
		// The first tab is the default filter. It must be set before the loadPage(1) at the end of
		// onCreate builds the first query.
		stateFilter = getString(R.string.flow_chart);
		List<Integer> items = new ArrayList<Integer>();
		items.add(R.string.flow_chart);
		items.add(R.string.deal_done);
		items.add(R.string.been_terminated);
		tabBar = new TabBar(this);
		tabBar.buildTabs(R.id.llTab, items, this);
		listView = (PullToRefreshListView) findViewById(R.id.tander_list);
		// BOTH turns on the pull-down and pull-up gestures.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new AuctionsListRefreshListener(this));
		listView.setRefreshing(true);
		adjustNavHeight(); 

		dataHandler = new CallbackHandler(this, new AuctionsListHandlerCallback(this));

		// imageHandler receives a message each time loadImages attaches a cached bitmap to a row.
		imageHandler = new CallbackHandler(this, new AuctionsListAdapterRefreshCallback(this));

		loadPage(1);
	}

	private void adjustNavHeight() {
		ArrayList<AuctionsInfo> list = new ArrayList<AuctionsInfo>();
		// The adapter starts with an empty list; showResults later fills the adapter's own item
		// list in place.
		adapter = new AuctionsListAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AuctionsItemClickListener(this));
	}

	public void showResults(JSONObject resp) {
		listView.onRefreshComplete();
		JSONObject result = resp.optJSONObject("result");
		JSONObject condition = result.optJSONObject("condition");
		JSONArray dataList = result.optJSONArray("datalist");
		
		// currentPage is taken from the page the server echoes back, not from the page that was
		// requested.
		currentPage=condition.optInt("page");
		int count=condition.optInt("count");
		int total=condition.optInt("total");
		
		// Example: with count 20, page 3 and total 45, 60 >= 45, so this is the last page; at page
		// 2, 40 < 45, so more can be loaded.
		if (count*currentPage>=total) {
			lastPage = true;
		}else{
			lastPage=false;
		}
		
		int l = dataList.length();
		List<Object> pendingList = adapter.getItems();

		//如果是第一页，则清空已有列表数据
		if (currentPage == 1 || total==0) {
			// A zero total also clears the list, so an empty result removes rows left over from an
			// earlier query.
			pendingList.clear();					
		}
		
		for (int i=0; i<l; i++) {
			JSONObject obj = dataList.optJSONObject(i);
			AuctionsInfo info = new AuctionsInfo();
			info.setFlowState(obj.optString("state"));
			info.setTitle(obj.optString("title"));
			info.setTypeName(obj.optString("assets_type"));
			info.setColumnArticleId(obj.optString("columnArticleId"));
			info.setOrgName(obj.optString("town"));
			info.setAddress(obj.optString("assertAdress"));
			info.setArea(obj.optString("area"));
			// The thumbnail URL fills the format slots of AppConfig.cmsAppUrl with 3 and the
			// article id. The same string is the image-cache key in loadImages.
			info.setImage_url(String.format(
					AppConfig.cmsAppUrl, 3,
					info.getColumnArticleId()));
		
			pendingList.add(info);
			
		}		
		adapter.notifyDataSetChanged();
		
		// Images are requested only when this page returned rows.
		if (l > 0) {
			loadImages();
		}
	}
	
	void loadPage(int page)
	{
		listView.setRefreshing(true);
		
		JSONObject params = CommonUtils.buildBaseParams(this);
		params.put("action", "queryArticlesListService");
		params.put("module", "queryDealList");
		
		//构造查询条件集合
		ArrayList<HashMap<String, Object>> searchList= new ArrayList<HashMap<String, Object>>();
		
		//添加查询条件
		searchList.addAll(filters);
		
		//添加默认的查询条件
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<ListSearch_DetailInfo> searchDtailList = new ArrayList<ListSearch_DetailInfo>();
		ListSearch_DetailInfo detailInfo = new ListSearch_DetailInfo();
		// The selected tab's label is sent as both the id and the name of the single "lbstate"
		// detail entry, which comes after the user's filters.
		detailInfo.setId(stateFilter);
		detailInfo.setName(stateFilter);
		searchDtailList.add(detailInfo);
		map.put("detail", searchDtailList);
		map.put("id", "lbstate");
		searchList.add(map);
		
		//构造查询参数
		JSONObject query = CommonUtils.buildSearchParams(searchList, "101021", page, 20, app.currentUser);
		
		params.put("paras", query);
		
		// currentPage is also set here, before any response arrives. A page-1 request clears
		// lastPage so that pull-up paging works again.
		currentPage=page;
		if (page==1) {
			lastPage=false;
		}
		
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl,
				params, new AuctionsCallback(this));
	}
	
	private void loadImages() {
		// Walks every row in the adapter, not only the new page, so rows from earlier pages are
		// looked up again on each load.
		List<Object> items = adapter.getItems();
		for (int i = 0 ; i < items.size(); i++) {
			AuctionsInfo info = (AuctionsInfo) items.get(i);
			Bitmap bmp = imageCache.get(info.getImage_url());
			if (bmp != null) {
				info.setBmp(bmp);
				// On a cache hit the bitmap is attached, the row is marked with state 9992 and
				// imageHandler is signalled once for each hit. Misses are fetched on the shared
				// cached thread pool.
				info.setImage_state(9992);
				imageHandler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(new ImageLoadRunnable(this,info));
			}
		}
	}


	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView typeName;
		public TextView orgName;		
		public TextView address;
		public TextView area;
	}
	
	@Override
	public void finish() {
		super.finish();
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {

        // Only request code 1009 with RESULT_OK is handled. The "ReSult" extra then replaces all
        // filters and the list restarts at page 1; any other result keeps the previous filters.
        switch (requestCode) {
            case 1009:

                if (resultCode == RESULT_OK) {//强制刷新
                    Bundle bundle = results.getExtras();
                    if (bundle != null) {
                        filters =  (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");                      
                        loadPage(1);
                    }
                }
                break;
        }
    }

}
