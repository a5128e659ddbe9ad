/*
 * Shows a bidder's margin account details for a project and watches for the bid to start. The type
 * extra picks the entry path: 0 first opens the disclaimer screen with request code 7896 and
 * queries the deposit once it returns RESULT_OK, 1 asks the server for a pay account, and 2
 * fetches margin account info. Each query shows a wait dialog held on the application object, and
 * showDepositInfo draws its reply. After the deposit and pay-account replies a StatusPoller checks
 * the sub-account every two seconds until the server reports start, which stops polling and shows
 * the server's message in a dialog.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;

import org.json.me.JSONObject;

/**
 * 竞买要求·账户查询
 * 
 * 
 */
public class OnlineMarginActivity extends BaseActivity {
	private String projId = "";
	private int mode=0;
	private String title="";
	private TextView messageView;
	private TextView depositedView;
	private TextView depositView;
	private LinearLayout depositedContainer;
	/**
	 * Loops on a pool thread while active is true, sleeping 2000 ms between requests; active is
	 * checked again after each sleep, so a finish during the wait sends no further request. An
	 * interrupt ends the loop.
	 */
	private class StatusPoller implements Runnable{

		@Override
		public void run() {
			try {
				while (active) {
					Thread.sleep(2000);
					if(active)
					  checkSubAccount();					
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private LinearLayout marginInfoContainer;
   
	/**
	 * volatile because it is cleared on the UI thread (finish, onDestroy, onSubAccountChecked) and
	 * read by the poller thread.
	 */
	private volatile boolean active=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_margin);
		this.adjustNavHeight();
	}
	

	private void adjustNavHeight() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("projId")) {
				projId = bundle.getString("projId");
			}
			if (bundle.containsKey("type")) {
				// A missing type keeps mode 0, so the disclaimer path is the default.
				mode = bundle.getInt("type",0);
			}
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
		}
		if(!TextUtils.isEmpty(title))
		{
			this.setTitleText(title);
		}
		else{
		  this.setTitleText(Integer.valueOf(R.string.online_margin));
		}
		this.setBackIcon(R.drawable.icon_black_back);
		marginInfoContainer = (LinearLayout) findViewById(R.id.llMarginInfo);
		messageView=(TextView)findViewById(R.id.tvMessage);
		depositedView=(TextView)findViewById(R.id.tvDeposited);
		depositView=(TextView)findViewById(R.id.tvDeposit);
		depositedContainer=(LinearLayout)findViewById(R.id.DepositedLin);
		depositedContainer.setOnClickListener(new OnlineMarginNoopClickListener(this));
		// Any type other than 0, 1 or 2 starts no request and leaves the screen empty.
		if (mode == 0) {
			Intent intent = new Intent();
			intent.setClass(this, OnlineMarginDisclaimerActivity.class);
			startActivityForResult(intent, 7896);
		} else if(mode==1){
			payAccount();
		} else if(mode==2){
			queryMarginInfo();
		}

	}

	private void queryDeposit(){
		// The application holds a single dialog reference, so a dialog still showing is dismissed
		// before it is replaced.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}		
		
		// Indeterminate and cancelable, so the user can dismiss the wait dialog with back.
		app.progressDialog = ProgressDialog.show(this, null,
				this.getString(R.string.tips_wait),
				true, true);		
		JSONObject request=new JSONObject();
		request.put("action", "mobileAuctionService");
		request.put("module", "getDeposit");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineMarginInfoCallback(this));				
	}
	
	
	/**
	 * The wait dialog from queryDeposit is not dismissed here; in this class it closes when a
	 * sub-account check reports start. Each call starts another poller.
	 */
	public void onDepositQueried(JSONObject response){
		showDepositInfo(response);
		ThreadPools.getCachedPool().execute(new StatusPoller());
	}
	
	
	private void payAccount(){
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}		
		
		app.progressDialog = ProgressDialog.show(this, null,
				this.getString(R.string.tips_wait),
				true, true);		
		JSONObject request=new JSONObject();
		request.put("action", "mobileAuctionService");
		request.put("module", "payTheAccount");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineMarginListCallback(this));				
	}
	
	/**
	 * Unlike the deposit path, the wait dialog closes before the rows are drawn and polling
	 * begins.
	 */
	public void onPayAccountResult(JSONObject response){
		app.dismissProgressDialog();
		showDepositInfo(response);
		ThreadPools.getCachedPool().execute(new StatusPoller());
	}
	

	final void queryMarginInfo(){
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}		
		
		app.progressDialog = ProgressDialog.show(this, null,
				this.getString(R.string.tips_wait),
				true,true);
		
		JSONObject request=new JSONObject();
		request.put("action", "mobileAuctionService");
		request.put("module", "marginAccountInfo");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineMarginDetailCallback(this));		
	}
	
	/**
	 * Margin info is shown once, and no poller starts on this path.
	 */
	public void onMarginInfoResult(JSONObject response){
		app.dismissProgressDialog();
		showDepositInfo(response);
	}
	

	private void showDepositInfo(JSONObject response){
		// The reply must contain result. A missing datalist leaves the earlier rows and texts as
		// they were, while a present one clears the container first, so repeated replies do not
		// stack rows.
		JSONObject result = response.optJSONObject("result");
		JSONObject datalist = result.optJSONObject("datalist");
		if (datalist != null) {
			marginInfoContainer.removeAllViews();
			addInfoRow(R.string.online_pay_account,
					datalist.optString("account"));
			addInfoRow(R.string.online_pay_name,
					datalist.optString("name"));
			addInfoRow(R.string.online_bank,
					datalist.optString("bankName"));
			addInfoRow(R.string.online_bid_type,
					getString(R.string.online_bid_type_value));
			depositedView.setText(datalist.optString("deposited"));
			depositView.setText(datalist.optString("deposit"));
			messageView.setText(datalist.optString("message"));
		}		
	}
	private void checkSubAccount(){
		JSONObject request=new JSONObject();
		request.put("action", "mobileAuctionService");
		request.put("module", "chkSubAccount");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		// Needs a logged-in app.currentUser. It is called from the poller thread, not the UI
		// thread.
		paras.put("userName", app.currentUser.getUsername2());
		paras.put("projId", projId);
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineMarginSubmitCallback(this));		
	}
	
	
	public void onSubAccountChecked(JSONObject response){
		JSONObject result = response.getJSONObject("result");
		if(result!=null&&result.has("datalist")){
			JSONObject datalist=result.getJSONObject("datalist");
			// Only a true start flag stops the poller; otherwise polling goes on and the next
			// check follows 2 s later.
			if(datalist!=null&&datalist.getBoolean("start")){
				this.active=false;
				app.dismissProgressDialog();
				DialogHelper.showMessageDialogWithListener(this,datalist.getString("message"), "", new OnlineMarginConfirmDialogListener(this));		
			}
		}		
	}
	
	
	private void addInfoRow(int idRes, String v) {
		String name = this.getString(idRes);
		String value = v;
		View view = View.inflate(this, R.layout.layout_online_margin, null);
		TextView textViewlab = (TextView) view.findViewById(R.id.tvName);
		TextView textViewVal = (TextView) view.findViewById(R.id.tvValue);
		textViewlab.setText(name);
		textViewVal.setText(value);
		marginInfoContainer.addView(view);
	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the disclaimer request is handled: RESULT_OK goes on to the deposit query and
		// RESULT_CANCELED closes this screen; other result codes do nothing.
		if (requestCode==7896) {
            if (resultCode == RESULT_OK) {
            	queryDeposit();            	
             } else if (resultCode == RESULT_CANCELED) {
            	this.finish();
             }        
    
     }
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void finish() {
		this.active=false;
		this.setResult(RESULT_OK);
		super.finish();
	}
	@Override
	protected void onDestroy() {
		// Cleared again here because the activity can be destroyed without finish being called.
		this.active=false;
		super.onDestroy();
	}
	
	
	
}
