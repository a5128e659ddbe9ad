/*
 * Shows a paged, pull-to-refresh list of statement analysis entries. Creation reads a title and a
 * serialized list of condition maps from the intent, builds the list view and adapter, then
 * requests page 1. Each request posts the conditions, page number and user token and uid to the
 * RSA endpoint. handleResponse parses the reply with Gson and merges its data list into the
 * adapter. The reply's page, count and total decide whether existing rows are cleared and what
 * hasMore holds.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;

import com.brivefen.dgmobile.adapter.ReportAnalysisAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.vo.ReportAnalysisVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

public class ReportAnalysisListActivity extends BaseActivity implements
View.OnClickListener {

	private EmptyPlaceholder emptyView; 
	PullToRefreshListView listView;
	ReportAnalysisAdapter adapter;
	CallbackHandler loader;
	
	boolean hasMore = false;
	int page = 0;
	/**
	 * Filter conditions from the "listItem" extra, sent with every page request; they stay empty
	 * when the extra is absent.
	 */
	private ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String,Object>>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_analysis_list);
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		
		String title = "";
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("TitleString"))
					title = bundle.getString("TitleString");
			if (bundle.containsKey("listItem"))
				listItems = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("listItem");
		}
	
		this.setTitleText(title);
		this.showBackButton();
	
		initViews();
		
		// This must run after initViews and before loadPage, because loadPage calls emptyView
		// first; calling loadPage earlier would find emptyView still null.
		emptyView = new EmptyPlaceholder(this);
		emptyView.setContent(R.drawable.icon_not, R.string.nothing);
		loadPage(1);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		}
	}

	private void initViews() {
		listView = (PullToRefreshListView)this.findViewById(R.id.lvList);
		
		loader = new CallbackHandler(this, new ReportAnalysisResultHandler(this));
		
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ReportAnalysisListRefreshListener(this));
		// The refresh indicator is shown before the first request goes out, and handleResponse
		// ends it with onRefreshComplete.
		listView.setRefreshing(true);
		listView.setOnItemClickListener(new ReportAnalysisItemClickListener(this));

		// The adapter starts with no rows; handleResponse fills it by changing the list from
		// getItems and handing it back through setItems.
		adapter = new ReportAnalysisAdapter(this, new ArrayList());
		
		listView.setAdapter(adapter);
	}

	void loadPage(int p) {
		emptyView.postMessage(View.GONE);
		
		JSONObject params = new JSONObject();
		params.put("action", (Object)"mobileStatisticalFormService");
		params.put("module", (Object)"statementAnalysisList");
	
		// Page size is fixed at 20 rows, and p is the 1-based page asked of the server.
		JSONObject paras =
				CommonUtils.buildLinkConditionParams(this, listItems, p, 20);
	
		paras.put("token", (Object)app.currentUser.getToken());
		paras.put("uid", (Object)app.currentUser.getUid());
		params.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new ReportAnalysisListCallback(this));
	}
	
	public void handleResponse(String jsonString)
	{
		listView.onRefreshComplete();
		Gson j = new Gson();
		ReportAnalysisVo vo = j.fromJson(jsonString, ReportAnalysisVo.class);
		
		// The page echoed by the server is kept, not the one requested. A reply for page 1, or
		// with total 0, clears the current rows; later pages append to them. Example: count 20,
		// page 2, total 35 gives 40 >= 35, so hasMore becomes true.
		page = vo.getResult().getCondition().getPage();
		int s = vo.getResult().getCondition().getCount();
		int t = vo.getResult().getCondition().getTotal();
		List list = adapter.getItems();
		if(page == 1 || t==0) list.clear();
    	
    	if(s*page>=t)
    		hasMore = true;
    	else
    		hasMore = false;
		
		List<ReportAnalysisVo.DatalistVo> datalistVo = vo.getResult().getDatalist();
	        // A missing or empty data list shows the placeholder, even when earlier pages have
	        // already filled the list.
	        if(datalistVo!=null && datalistVo.size()>0)
	        {
	        	list.addAll(datalistVo);
	        	emptyView.postMessage(View.GONE);
	        }
		    else
		        emptyView.postMessage(View.VISIBLE);
	        
		// The same list object is passed back, so the adapter redraws with the merged rows.
		adapter.setItems(list);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
