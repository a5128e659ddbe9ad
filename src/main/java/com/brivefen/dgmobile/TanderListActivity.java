/*
 * Shows a paged, searchable list of trade entries with thumbnail images. onCreate reads the title
 * extra, wires the search icon, the search bar and a list refreshable in both directions, then
 * requests page 1. loadPage posts the search conditions held in results, with page size 20, to the
 * app endpoint. handleListResponse records the server's page and total, then replaces or extends
 * the adapter's TanderInfo list. loadImages then fills bitmaps from the cache or hands them to a
 * thread pool. Returning from the search screen with request code 1009 swaps in new conditions and
 * reloads; the two handlers stop the refresh indicator and repaint the list.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.adapter.TanderListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 交易信息列表
 * 
 */
public class TanderListActivity extends BaseActivity{
    
    private PullToRefreshListView pullList;
    private LinearLayout searchBar;
    TanderListAdapter adapter;
    /**
     * Page title taken from the launching intent's title extra; it stays empty when the extra is
     * absent.
     */
    private String title="";
    /**
     * Search conditions passed to buildSearchParams; empty until the search screen returns them
     * with request code 1009.
     */
    ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
    /**
     * Set by handleListResponse once the pages loaded so far cover the server's total.
     */
    boolean allLoaded = false;
    /**
     * Last page number reported by the server in condition.page.
     */
    int page = 0;
    RefreshHandler refreshHandler;
    AdapterHandler adapterHandler;
    /**
     * Obtained at field initialization with this activity as context; loadImages uses it as a
     * bitmap cache keyed by image URL.
     */
    ImageCache imageLoader = ImageCache.getInstance(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenderlist);
        Bundle params = getIntent().getExtras();
        if (null!=params && params.containsKey("title")) {
        	title = params.getString("title");
        }
        this.setTitleText(title);
        this.showBackButton();
        this.setRightIcon(R.drawable.icon_search, new TanderListSearchClickListener(this));
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchBar.setOnClickListener(new TanderSearchOpenListener(this));
        
        pullList = (PullToRefreshListView) findViewById(R.id.tander_list);
        // BOTH enables both the pull-down and pull-up gestures, which the refresh listener
        // handles.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(new TanderListRefreshListener(this));
        pullList.setRefreshing(true);
        
        // Both handlers are created on the main thread in onCreate, so their messages are
        // processed there.
        refreshHandler = new RefreshHandler(this);
        adapterHandler = new AdapterHandler(this);
        
        adjustNavHeight();
        loadPage(1);
    }

    private void adjustNavHeight() {
        List<TanderInfo> tanderinfos = new ArrayList<TanderInfo>();
        adapter = new TanderListAdapter(this, tanderinfos);
        
        pullList.setAdapter(adapter);
        pullList.setOnItemClickListener(new TanderListItemClickListener(this));
    }
    
    
    /**
     * 处理列表加载反馈数据
     * @param data
     */
    public void handleListResponse(JSONObject data) {
    	pullList.onRefreshComplete();
    	// result, condition and datalist are read without any has or isNull check, unlike the
    	// registration list.
    	JSONObject results = data.getJSONObject("result");
    	JSONObject cond = results.getJSONObject("condition");
    	JSONArray dataArray = results.getJSONArray("datalist");
    	page = cond.getInt("page");
    	int count = cond.getInt("count");
    	int total = cond.getInt("total");
    	// Example: with count 20 and total 55, page 2 gives 40 < 55, so more pages remain; page 3
    	// gives 60 >= 55, so allLoaded becomes true.
    	if (count*page>=total) {
    		allLoaded = true;
    	} else {
    		allLoaded = false;
    	}
    	int dataCount = dataArray.length();
    	List<TanderInfo> requires = adapter.getTanders();
    	// Page 1 or a total of 0 replaces the rows; any later page appends to them.
    	if (1==page || 0==total) {
    		requires.clear();
    	}
    	for (int i=0; i<dataCount; i++) {
    		JSONObject obj = dataArray.getJSONObject(i);
    		TanderInfo tanderInfo =new TanderInfo();
			// fid is optional; every other field is read unconditionally.
			if (obj.has("fid")) {
				tanderInfo.setTender_id(obj.getString("fid"));	
			}
			tanderInfo.setColumnArticleId(obj.getString("columnArticleId"));
			tanderInfo.setAssets_type(obj.getString("assets_type"));
			tanderInfo.setRelease_time(obj.getString("release_time"));
			tanderInfo.setTitle(obj.getString("title"));
			tanderInfo.setTown(obj.getString("town"));
			tanderInfo.setTrade_type(obj.getString("trade_type"));
			// The image URL is cmsAppUrl formatted with 1 and the column article id.
			tanderInfo.setImage_url(String.format(AppConfig.cmsAppUrl, Integer.valueOf(1), tanderInfo.getColumnArticleId()));
			String dealtype = obj.getString("state");
			tanderInfo.setState(dealtype);
			requires.add(tanderInfo);
    	}
    	// Hands the same list back to the adapter after it has been cleared or extended.
    	adapter.setTanders(requires);
    	
		// Images are fetched only when this page returned rows, but loadImages walks every row in
		// the adapter, not just the new ones.
		if(0<dataCount){
			loadImages();
		}
    }
    
    /**
     * 加载列表
     * @param morePage
     */
    void loadPage(int morePage) {
		// Here the base params form the top level and the search params go under paras, the
		// reverse of the registration list's layout.
		JSONObject requestParam = CommonUtils.buildBaseParams(this);
        requestParam.put("action", "queryArticlesListService");
        requestParam.put("module", "queryDealList");
        // The arguments are the search conditions, the fixed value 100598, the requested page, a
        // page size of 20 and the current user.
        requestParam.put("paras", CommonUtils.buildSearchParams(results, "100598", morePage, 20, app.currentUser));
        
        // A first-page request clears allLoaded before the response arrives.
        if (1==morePage) {
        	allLoaded=false;
        }
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, requestParam, new TanderListDataCallback(this));
    }

    
    /**
     * 异步加载图片
     */
    private void loadImages() {
    	
    	List<TanderInfo> require_tanders = adapter.getTanders();
    	for (int i=0; i<require_tanders.size(); i++)
		{
			TanderInfo _require = require_tanders.get(i);
			// Bitmaps already in the cache are applied at once; the others load on the cached
			// thread pool.
			Bitmap bmpLoaded = imageLoader.getBitmap(_require.getImage_url());
			if(null!=bmpLoaded)
			{
				_require.setBmp(bmpLoaded);
				// Each cache hit sets image state 9992 and posts its own refresh message, so
				// several hits cause several adapter refreshes.
				_require.setImage_state(9992);
				adapterHandler.sendEmptyMessage(1);
			} else
			{
				ThreadPools.getCachedPool().execute(new TanderImageLoadRunnable(this, _require));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// New search conditions are applied only for RESULT_OK with request code 1009 and non-null
    	// extras; the cast assumes the ReSult extra is a list of maps.
    	if (Activity.RESULT_OK==resultCode && 1009==requestCode) {
    		Bundle params = intent.getExtras();
    		if (null!=params) {
    			results = (ArrayList<HashMap<String, Object>>) params.getSerializable("ReSult");
    			// The indicator is shown before the page-1 reload so the reload is visible to the
    			// user.
    			pullList.setRefreshing(true);
	    		loadPage(1);
    		}
    	}
    }
    
    static class RefreshHandler extends Handler {

    	WeakReference<TanderListActivity> activityRef;
    	RefreshHandler(TanderListActivity masterActivity) {
    		activityRef = new WeakReference<TanderListActivity>(masterActivity);
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		TanderListActivity screenSlidePager = activityRef.get();
    		// Stops the refresh indicator; the message contents are ignored.
    		screenSlidePager.pullList.onRefreshComplete();
    	}
    }
    
    
    static class AdapterHandler extends Handler {

    	WeakReference<TanderListActivity> activityRef;
    	AdapterHandler(TanderListActivity masterActivity) {
    		activityRef = new WeakReference<TanderListActivity>(masterActivity);
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		TanderListActivity screenSlidePager = activityRef.get();
    		// Repaints the list after row data or bitmaps change; this runs on the main thread.
    		screenSlidePager.adapter.notifyDataSetChanged();
    	}
    }
}
