/*
 * Shows the margin account details (account, holder name, bank name) for one project. onCreate
 * sets the layout and calls adjustNavHeight, which reads the projId extra, sets the back icon and
 * title, binds an empty key-value list and posts a marginAccountInfo request. onBidUserInfoResult
 * turns a response into three list rows.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;

import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class MyBidUserInfoActivity extends BaseActivity{
	private KeyValueNameAdapter adapter;
	private InsideListview listView;
	/**
	 * Stays empty when the intent carries no projId extra, and is then sent as an empty string.
	 */
	private String projId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid_user_info);
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null&& bundle.containsKey("projId")){
			projId=bundle.getString("projId");
		}
		
		setBackIcon(R.drawable.icon_black_back);
		setTitleText(Integer.valueOf(R.string.trade_info));
		
		listView = (InsideListview) findViewById(R.id.lvInfo);
		adapter = new KeyValueNameAdapter(this, new ArrayList<KeyValueNameInfo>());
		listView.setAdapter(adapter);
		
		// Runs after the adapter is attached, so a result handled by onBidUserInfoResult always
		// has an adapter to fill.
		requestBidUserInfo();
	}

	private void requestBidUserInfo() {
		final JSONObject post = new JSONObject();
		post.put("action", "mobileAuctionService");
		post.put("module", "marginAccountInfo");
	
		final JSONObject params = CommonUtils.buildBaseParams(this);
		params.put("projId", projId);
		post.put("paras", params);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, post, new MyBidUserInfoResponseCallback(this));
	}
	
	public void onBidUserInfoResult(JSONObject responseObj){
		JSONObject result = responseObj.optJSONObject("result");		
		// isNull is true for a missing key as well as an explicit JSON null; in both cases the
		// rows already shown are kept.
		if(!result.isNull("datalist")){		
			JSONObject infoData = result.optJSONObject("datalist");
			
			List<KeyValueNameInfo> items=adapter.getItems();
			// Clearing the adapter's own list first means a repeated response replaces the three
			// rows instead of appending another three.
			items.clear();
			adapter.addItem(items, getString(R.string.bid_info_account), infoData.optString("account"));
			adapter.addItem(items, getString(R.string.bid_info_user_name), infoData.optString("name"));
			adapter.addItem(items, getString(R.string.bid_info_bank_name), infoData.optString("bankName"));
	
			adapter.setItems(items);
		}
	}
}
