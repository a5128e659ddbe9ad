/*
 * Shows a pull-to-refresh list of trading guides, loaded twenty at a time from the server.
 * onCreate sets up the list and adapter, then requests page 1; the refresh listener and the
 * response callback are separate classes built with this activity. onGuideLoaded parses the reply
 * with Gson, records the page the server returned and whether every row is now loaded, and updates
 * the adapter.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;

import com.brivefen.dgmobile.adapter.GuideListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.vo.OnlineGuideVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 交易指南列表
 *
 */
public class OnlineGuideListActivity extends BaseActivity{
	PullToRefreshListView listView;	
	GuideListAdapter adapter;
	private String title="";
	/**
	 * Set from the server's paging numbers after each load and reset whenever page 1 is requested;
	 * package-private, like currentPage, so other classes in this package can read it.
	 */
	boolean loadedAll=false;
	int currentPage=0;
	CallbackHandler loader;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_guide);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
		}
		this.setTitleText(title);
		this.setBackIcon(R.drawable.icon_black_back);
		loader=new CallbackHandler(this,new OnlineGuideListRefreshHandler(this));
		listView = (PullToRefreshListView) findViewById(R.id.lvGuide);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new OnlineGuideListRefreshListener(this));
		// Shows the refresh indicator for the first load; onGuideLoaded clears it.
		listView.setRefreshing(true);
		adjustNavHeight();
		loadPage(1);
	}
	private void adjustNavHeight() {
		adapter=new GuideListAdapter(this, new ArrayList<>());
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new OnlineGuideItemClickListener(this));
	}
	void loadPage(int page){
		JSONObject request=new JSONObject();
		request.put("action", "tradingGuideService");
		request.put("module", "queryList");
		JSONObject paras=new JSONObject();
		paras.put("page", page);
		paras.put("count", 20);
		request.put("paras",paras);
		// Requesting page 1 clears the all-loaded flag before the reply arrives.
		if(page==1)
		  loadedAll=false;
		HttpRequestHelper.post(this,AppConfig.rmisAppUrl,request,new OnlineGuideResponseCallback(this));				
	}
	
	public void onGuideLoaded(JSONObject response){
		listView.onRefreshComplete();		
		Gson gson=new Gson();
		OnlineGuideVo vo=gson.fromJson(response.toString(), OnlineGuideVo.class);
		OnlineGuideVo.ConditionVo condition=  vo.getResult().getCondition();
		// Paging comes from the reply, not from the page asked for. For example, count 20, page 3
		// and total 55 give 60 >= 55, so loadedAll is true; page 2 gives 40 < 55, so more rows
		// remain.
		this.currentPage=condition.getPage();
		int count=  condition.getCount();
		int total=  condition.getTotal();
		if(count*currentPage>=total)
		  {
			loadedAll=true;
		  }
		else{
			loadedAll=false;
		}
		List<OnlineGuideVo.DatalistVo> guides = vo.getResult().getDatalist();
		// A later page is added after the rows already shown; page 1 replaces them.
		if (currentPage > 1) {
			// This inserts into the list Gson built, which Gson creates as an ArrayList, so it
			// accepts the insert.
			guides.addAll(0, this.adapter.getGuides());
		}
		this.adapter.setGuides(guides);
		listView.onRefreshComplete();
	}
}
