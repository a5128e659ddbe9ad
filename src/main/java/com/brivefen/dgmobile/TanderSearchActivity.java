/*
 * Runs a tender search screen that first lists earlier search terms and switches to a pageable
 * result list once a reply arrives. onCreate fills the suggestion list from TanderSearchDao,
 * wrapping each saved term in a TanderInfo that carries only a title, and keeps the result list
 * hidden. loadPage posts a keyword query for one page of 20 items. onSearchResponse swaps which
 * list is visible, rebuilds or extends the adapter's items, updates page and reachedEnd, and then
 * starts loadImages. Image loading uses cached bitmaps at once and hands misses to TenderImageTask
 * on a shared thread pool, while NotifyHandler redraws the list on the main thread.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.adapter.TanderListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.database.TanderSearchDao;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DgLeftImageButton;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class TanderSearchActivity extends BaseActivity {
	/**
	 * Source of saved search terms; onCreate copies them into the suggestion list.
	 */
	TanderSearchDao historyStore;
	PullToRefreshListView tanderList;
	TanderListAdapter tenderAdapter;
	BaseListAdapter listAdapter;
	ImageCache bitmapLoader = ImageCache.getInstance(this);
	private DgLeftImageButton backButton;
	private DgRightImageButton searchButton;
	ListView searchList;
	/**
	 * Search term sent as keyWord by every loadPage request.
	 */
	String keyword;
	EditText searchEdit;
	/**
	 * Set by onSearchResponse when the pages received so far cover the reported total, and cleared
	 * by any first-page request.
	 */
	boolean reachedEnd = false;
	/**
	 * Page number reported by the server's last reply, not the one most recently requested.
	 */
	int page=0;
	RefreshCompleteHandler refreshHandler;
	NotifyHandler notifyHandler;
	
	/**
	 * Holds the title view of one row.
	 */
	class TenderItemHolder
	{
		public TextView titleView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tendersearch);
		historyStore = new TanderSearchDao(this);
		// 设置返回
		backButton = (DgLeftImageButton) findViewById(R.id.title_backbtn);
		backButton.setImageDrawable(getResources().getDrawable(
					R.drawable.nav_back));
		backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new SearchCloseClickListener(this));
			
		searchButton = (DgRightImageButton)findViewById(R.id.title_setupbtn);
		searchButton.setText(getString(R.string.search)
					);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchClickListener(this));	
		searchEdit = (EditText)findViewById(R.id.search_bar_edit);
		searchEdit.setOnClickListener(new ShowSearchListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchList = (ListView)findViewById(R.id.SearchList);
		// Must run before listAdapter.getItems() below, because this is where listAdapter is
		// created.
		adjustNavHeight();
		tanderList = (PullToRefreshListView) findViewById(R.id.tander_list);
		tanderList.setMode(PullToRefreshBase.Mode.BOTH);
		tanderList.setOnRefreshListener(new TenderRefreshListener(this));
		// Starts the refreshing indicator even though the result list is hidden until the first
		// reply.
		tanderList.setRefreshing(true);
		initTenderAdapter();
		// Both handlers are created here on the main thread, so their handleMessage runs there
		// even when a worker thread sends the message.
		refreshHandler = new RefreshCompleteHandler(this);
		notifyHandler = new NotifyHandler(this);	
		List<Object> res = listAdapter.getItems();
		List<String> historys= historyStore.getTanderSearchHistory();
		// A null or empty history leaves the suggestion list empty but still shown.
		if(historys!=null&&historys.size()>0)
		{
			for(int i=0;i<historys.size();i++)
			{
				TanderInfo history = new TanderInfo();
				history.setTitle(historys.get(i));
				res.add(history);
			}
		}
		listAdapter.notifyDataSetChanged();
		// Suggestions stay visible and results hidden until onSearchResponse reverses this.
		searchList.setVisibility(View.VISIBLE);
		tanderList.setVisibility(View.GONE);
	}

	private void adjustNavHeight() {
		ArrayList<Object> res = new ArrayList<Object>();		
		listAdapter = new TenderSearchAdapter(this,res);
		searchList.setAdapter(listAdapter);
		searchList.setOnItemClickListener(new TenderSuggestionClickListener(this));
	}
	
	private void initTenderAdapter()
	{
		ArrayList<TanderInfo> res = new ArrayList<TanderInfo>();
		tenderAdapter = new TanderListAdapter(this,res);
		tanderList.setAdapter(tenderAdapter);
		tanderList.setOnItemClickListener(new TenderItemClickListener(this));
	}

	/**
	 * Ends the refresh animation for any message, whatever its content; the activity is held only
	 * weakly, so it can be collected while messages are pending, and a collected activity is
	 * skipped.
	 */
	static class RefreshCompleteHandler extends Handler
	{  
		WeakReference<TanderSearchActivity> activityRef;
		RefreshCompleteHandler(TanderSearchActivity activity)
		{
			activityRef = new WeakReference<TanderSearchActivity>(activity);
		}

		@Override  
		public void handleMessage(Message msg)
		{  
			super.handleMessage(msg);  
			TanderSearchActivity activity = activityRef.get();
			if (activity != null) activity.tanderList.onRefreshComplete();
		}  
	} 
	
	/**
	 * Redraws the result list on the main thread; loadImages sends it what 1 after each cache hit,
	 * and the message content is not read.
	 */
	static class NotifyHandler extends Handler
	{  
		WeakReference<TanderSearchActivity> activityRef;
		
		NotifyHandler(TanderSearchActivity activity)
		{
			activityRef = new WeakReference<TanderSearchActivity>(activity);
		}

		@Override  
		public void handleMessage(Message msg)
		{  
			super.handleMessage(msg);  
			activityRef.get().tenderAdapter.notifyDataSetChanged();
		}  
	} 
	
	public void onSearchResponse(JSONObject response)
	{
		searchList.setVisibility(View.GONE);
		tanderList.setVisibility(View.VISIBLE);
		tanderList.onRefreshComplete();
		// result.condition carries page, count and total; result.list carries the rows.
		JSONObject res = response.getJSONObject("result");
		JSONObject condition = res.getJSONObject("condition");
		JSONArray resultList = res.getJSONArray("list");
		page = condition.getInt("page");
		int count = condition.getInt("count");
		int total = condition.getInt("total");
		// Example: count 20 and total 55: page 2 gives 40 < 55, so more remain; page 3 gives 60 >=
		// 55, so the end is reached. With total 0 every page counts as the end.
		if(count*page >=total)
		{
			reachedEnd = true;
		}else
		{
			reachedEnd = false;
		}
		int size = resultList.length();
		List<TanderInfo> res1 = tenderAdapter.getTanders();
		// A first page or an empty total replaces the current items; any later page is appended to
		// them.
		if(page ==1||total == 0)
		{
			res1.clear();
		}
		for(int i=0;i<size;i++)
		{
			JSONObject temp = resultList.getJSONObject(i);
			TanderInfo tmp = new TanderInfo();
			// fid is optional; the remaining fields are read unconditionally with getString.
			if(temp.has("fid"))
			{
				tmp.setTender_id(temp.getString("fid"));
			}
			tmp.setColumnArticleId(temp.getString("columnArticleId"));
			tmp.setAssets_type(temp.getString("assets_type"));
			tmp.setRelease_time(temp.getString("release_time"));
			tmp.setTitle(temp.getString("title"));
			tmp.setTown(temp.getString("town"));
			tmp.setTrade_type(temp.getString("trade_type"));
			// The image address comes from the AppConfig.cmsAppUrl format with 1 as its first
			// argument and the article id as its second; the turnover list passes 2 instead.
			String img_url = String.format(AppConfig.cmsAppUrl, 1,tmp.getColumnArticleId());
			tmp.setImage_url(img_url);
			tmp.setState(temp.getString("state"));
			res1.add(tmp);
		}	
		tenderAdapter.setTanders(res1);
		// loadImages walks every item in the adapter, including rows from earlier pages, not only
		// the new ones.
		if(size>0)
		{
			loadImages();
		}		
	}
	
	void loadPage(int page)
	{
		// The outer object names the action and module; the search parameters, with page size 20
		// and the current user, go under paras with keyWord added.
		JSONObject params = CommonUtils.buildBaseParams(
				this);
        params.put("action","inviteAticleProvider");
        params.put("module", "doQuery");
        JSONObject p = CommonUtils.buildSearchParams(null,
				"100598", page,
				20, app.currentUser);
        p.put("keyWord", keyword);
		params.put("paras", p);
		// A first-page request clears reachedEnd so a new search is not treated as exhausted;
		// onSearchResponse sets it again from the reply.
		if (page == 1) {
			reachedEnd = false;
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl,
				params, new SearchResultCallback(this));
		}
	
	private void loadImages()
	{
		List<TanderInfo> temps = tenderAdapter.getTanders();
		for(int i=0;i<temps.size();i++)
		{
			TanderInfo tmp = temps.get(i);
			// On a cache hit the bitmap is attached at once and the list redrawn through
			// notifyHandler, one message per hit; a miss runs TenderImageTask on the cached pool,
			// off the main thread.
			Bitmap bmp = bitmapLoader.getBitmap(tmp.getImage_url());
			if(bmp!=null)
			{
				tmp.setBmp(bmp);
				tmp.setImage_state(9992);
				notifyHandler.sendEmptyMessage(1);
			}else
			{
				TenderImageTask task = new TenderImageTask(this,tmp);
				ThreadPools.getCachedPool().execute(task);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    public void finish()
    {
		super.finish();
		// After finishing, the soft keyboard is hidden using the focused view's window token; with
		// no focused view nothing more is done.
		View focus = TanderSearchActivity.this.getCurrentFocus();
		if (focus != null)
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(focus.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
