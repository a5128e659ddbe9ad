/*
 * Shows the current user's contracts in pages of 20 on a list that refreshes from both ends.
 * onCreate takes the title extra, wires the list and its refresh listener, builds the adapter and
 * requests page 1. requestPage posts myCountryContractList with the user's uid, username, token,
 * page and count. onContractListResult reads the paging condition the server returns, clears the
 * list for page 1 or an empty total, otherwise appends, and ends the refresh indicator.
 * RefreshHandler only ends that indicator.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivefen.dgmobile.adapter.MyContractAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.ContractListInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class MyContractListActivity extends BaseActivity {
	private String title = "";
	private PullToRefreshListView listView;
	MyContractAdapter adapter;
	/**
	 * Derived from the server's condition as count*page >= total; for count 20, page 3 and total
	 * 45 this gives 60 >= 45, so true.
	 */
	boolean hasMore=false;
	/**
	 * Holds the page number reported back by the server, not the one last requested.
	 */
	int page=0;
	RefreshHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_countrycontractlist);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
		}
		
		setTitleText(title);
		showBackButton();
		handler = new RefreshHandler(this);

		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new MyContractListRefreshListener(this));
		// Shows the refresh indicator before the first request; onContractListResult ends it.
		listView.setRefreshing(true);
		
		adjustNavHeight();
		requestPage(1);
	}
	
	/**
	 * Must run before any result arrives, because onContractListResult appends to the list
	 * returned by adapter.getContracts().
	 */
	private void adjustNavHeight() {
		List<ContractListInfo> contracts=new ArrayList<ContractListInfo>();
		adapter = new MyContractAdapter(this, contracts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyContractListItemClickListener(this));
	}
	
	void requestPage(int page) {
		JSONObject post = new JSONObject();
		post.put("action", "countryContract");
		post.put("module", "myCountryContractList");

		JSONObject paras=new JSONObject();
		paras.put("uid", app.currentUser.getUid());
		paras.put("userName", app.currentUser.getUsername2());
		paras.put("token", app.currentUser.getToken());
		paras.put("page", page);
		// Page size is fixed at 20 for every request.
		paras.put("count", 20);
		post.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, post, new MyContractListResponseCallback(this));
	}
	
	public void onContractListResult(JSONObject responseObj){
		listView.onRefreshComplete();
		
		JSONObject result = responseObj.getJSONObject("result");
		JSONObject pagin=result.getJSONObject("condition");
		JSONArray contracts=result.getJSONArray("datalist");

		page=pagin.getInt("page");
		int count=pagin.getInt("count");
		int total = pagin.getInt("total");
		hasMore = count*page >= total ? true : false;

		int len=contracts.length();
		List<ContractListInfo> items = adapter.getContracts(); 

		// Page 1 replaces the list; page 2 with 20 rows leaves the first 20 and adds 20 more,
		// giving 40.
		if(page == 1 || total == 0){
			items.clear();
		}

		for(int i=0;i<len;i++){
			JSONObject data = contracts.optJSONObject(i);
			ContractListInfo item = new ContractListInfo();
			item.setContract_code(data.optString("contract_code"));
			item.setContract_end_date(data.optString("contract_end_date"));
			item.setContract_id(data.optString("contract_id"));
			item.setContract_type(data.optString("contract_type"));
			item.setOrganization(data.optString("organization"));
			item.setSign_date(data.optString("sign_date"));
			item.setState(data.optString("state"));
			item.setSubject_name(data.optString("subject_name"));
			item.setStartDate(data.optString("startDate"));
			items.add(item);
		}

		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
	static class RefreshHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while a message is still queued.
		 */
		WeakReference<MyContractListActivity> activityRef;

		RefreshHandler(MyContractListActivity activity) {
			activityRef = new WeakReference<MyContractListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyContractListActivity activity = activityRef.get();
			activity.listView.onRefreshComplete();
		}
	}
}
