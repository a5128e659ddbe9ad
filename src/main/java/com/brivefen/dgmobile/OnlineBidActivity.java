/*
 * Runs an auction bid screen for one project: it loads the bid state, lets the user submit a price
 * and applies pushed updates. onCreate records the class once in app.activityStack and counts open
 * instances; initViews binds views and adapters and calls adjustNavHeight to fetch the bid record.
 * applyBidRecord rebuilds the info rows and the round table and starts push; onBidPushUpdate
 * patches the price, the input and the newest round. Both share bidCount so that data without new
 * bids is skipped. onDestroy unregisters and stops push once the stack is empty.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BidRoundAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.common.ActivityInfo;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.push.PushManager;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.ListViewUtil;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.OnlineBidVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class OnlineBidActivity extends BaseActivity implements View.OnClickListener {
	private KeyValueNameNoLineAdapter basicInfoAdapter;
	private InsideListview basicInfoList;
	
	private BidRoundAdapter bidRecordAdapter;
	private ListView bidRecordList;
	private String title = "";
	private TextView titleView;
    private TextView priceView, bidButton;
    private EditText bidMoneyInput;
	private String projId="";
	private List<KeyValueNameInfo> basicInfos=new ArrayList<KeyValueNameInfo>();
	/**
	 * Row 0 is always a header built from label strings; row 1 is the newest round or a
	 * placeholder with nothing set to 1.
	 */
	private List<OnlineBidVo.BidRoundVo> bidRounds=new ArrayList<OnlineBidVo.BidRoundVo>();
	private String timeLabel="";
	private String bidLabel="";
	private String bidNumLabel="";
	private String floorPriceLabel="";
	private String minAddPriceLabel="";
    private String endTimeLabel="";
	private String delayNumLabel="";
	/**
	 * Set by applyBidRecord and reused by onBidPushUpdate for the suggested price; stays 0 until a
	 * full record has been applied.
	 */
	private float minAddPrice=0;
	/**
	 * Highest bid count seen so far; 0 means none yet, so the first record or push is always
	 * applied.
	 */
	private int bidCount=0;
	/**
	 * Static, so it counts open instances across the whole class; onDestroy removes the stack
	 * entry only when it falls to 0.
	 */
	private static int openCount=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_bid);

		boolean flag = true;// 明确一个表示，用于判断指定的Activity是否已经存活(保存了)
		// Registers this screen in app.activityStack by class name, so a second instance of the
		// same class is not added. onDestroy removes the entry again.
		if (null != app.activityStack && app.activityStack.size() > 0) {
			// 循环所有已保存的Activity, 光比包名和类名，如果存在该Activity已经保存了
			for (int i = 0; i < app.activityStack.size(); i++) {
				if (app.activityStack.get(i).getClassname().equals(getClass().getName())) {
					flag = false;
					break;
				}
			}
		}
		
		if (flag) {
			// 如果指定Activity不存在，则添加指定的Activity对象的信息至List集合
			ActivityInfo ai = new ActivityInfo();// 创建一个Activity对象用于保存
			ai.setActivity(this);// 把当前Activity对象添加
			ai.setClassname(this.getClass().getName());// 封装获取当前Activity对象的包名类名(用于后面甄别)
			app.activityStack.add(ai); // 添加到List集合
		}
		// Incremented on every creation, even when the class was already registered in the stack.
		openCount++;

		initViews();
	}
	
    // 为界面上的一些控件构建动作监听器
	private void initViews() {
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null)
		{
			if(bundle.containsKey("title"))title = bundle.getString("title");
			if(bundle.containsKey("projId"))projId = bundle.getString("projId");
		}
		
		setTitleText(Integer.valueOf(R.string.online_bid));
		setBackIcon(R.drawable.icon_black_back);
		priceView=(TextView)findViewById(R.id.tvNPrice);
		titleView = (TextView)findViewById(R.id.tvTitle);
		titleView.setText(title);
		
	    bidMoneyInput = (EditText) findViewById(R.id.etBidMoney);
		bidButton = (TextView) findViewById(R.id.tvBid);
	    bidButton.setOnClickListener(this);
		
		basicInfoList = (InsideListview)findViewById(R.id.lvBasicInfo);
		bidRecordList = (ListView)findViewById(R.id.lvBidInfo);
		basicInfoAdapter = new KeyValueNameNoLineAdapter(this, basicInfos);
		bidRecordAdapter = new BidRoundAdapter(this, bidRounds);
		basicInfoList.setAdapter(basicInfoAdapter);
		bidRecordList.setAdapter(bidRecordAdapter);
		
		timeLabel=getString(R.string.time);
		bidLabel=getString(R.string.bid);
		bidNumLabel=getString(R.string.online_bid_num);
		floorPriceLabel=getString(R.string.floor_price);
        minAddPriceLabel=getString(R.string.onlinetrade_detail_MinAddPrice);
        endTimeLabel=getString(R.string.online_bid_end_time);
        delayNumLabel=getString(R.string.online_bid_dely_num);

		adjustNavHeight();
	}
	
	/**
	 * Text that is not valid JSON is dropped; a parsed response is handed to a runnable on the UI
	 * thread.
	 */
	public void handleBidResponseText(String responseText){
		if(!CommonUtils.isValidJson(responseText)) return;
		JSONObject responseObj=new JSONObject(responseText);
		runOnUiThread(new OnlineBidPostRunnable(this, responseObj));
	}
	
	/**
	 * Closes any open dialog before app.progressDialog is replaced, then posts bidRecord with the
	 * username and projId.
	 */
	public void adjustNavHeight() {
		if(app.progressDialog != null && app.progressDialog.isShowing()){
			app.dismissProgressDialog();
		}
		
		app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.tips_wait), true, true);
		
		JSONObject post = new JSONObject();
		post.put("action", "mobileAuctionService");
		post.put("module", "bidRecord");

		JSONObject params = CommonUtils.buildBaseParams(this);
		
		params.put("userName", app.currentUser.getUsername2());
		params.put("projId", projId);
		post.put("paras", params);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, post, new OnlineBidResponseCallback(this));
	}
	
	/**
	 * The price is sent as the trimmed text the user typed.
	 */
	void submitBid(String price) {
		app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.tips_wait), true, true);

		final JSONObject post = new JSONObject();
		post.put("action", "mobileAuctionService");
		post.put("module", "bid");

		JSONObject params = CommonUtils.buildBaseParams(this);
		
		params.put("projId", projId);
		params.put("price", price);
		
		post.put("paras", params);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, post, new OnlineBidDetailResponseCallback(this));
	}

	
	public void applyBidRecord(JSONObject recordsObj){
		Gson gson = new Gson();  
        OnlineBidVo.DatalistVo bidInfo = gson.fromJson(recordsObj.toString(), OnlineBidVo.class).getResult().getDatalist();
        
		// With bidCount 3, pricounts 5 is applied and bidCount becomes 5; a later 5 only closes
		// the dialog.
		if(bidInfo.getPricounts() > bidCount || bidCount == 0){
			bidCount=bidInfo.getPricounts();
			
			List<KeyValueNameInfo> basics = basicInfoAdapter.getRawItems();
			basics.clear();
			
			StringUtils.setPriceText(priceView,  (bidInfo.getNPrice() + bidInfo.getUnit()));
			 
			// Symbol and commas are stripped, so "￥1,200" gives 1200; with a minimum step of "100"
			// the suggestion becomes 1300.
			float currentPrice=Float.parseFloat(bidInfo.getNPrice().replace("￥", "").replace(",", ""));
			minAddPrice=Float.parseFloat(bidInfo.getMinAddPrice().replace("￥", "").replace(",", ""));
			float price=minAddPrice+currentPrice;
			
			basicInfoAdapter.addItem(basics, floorPriceLabel, bidInfo.getStartPrice());
			basicInfoAdapter.addItem(basics, minAddPriceLabel, bidInfo.getMinAddPrice());
			basicInfoAdapter.addItem(basics, bidNumLabel, bidInfo.getNowNo());
			basicInfoAdapter.addItem(basics, endTimeLabel, bidInfo.getEndTime());
			basicInfoAdapter.addItem(basics, delayNumLabel, bidInfo.getNowRounddelayTimes());
	
			basicInfoAdapter.notifyDataSetChanged();
			
			OnlineBidVo ovo=new OnlineBidVo();
			OnlineBidVo.BidRoundVo vo1=ovo.new BidRoundVo();
			vo1.setBidNo(bidNumLabel);
			vo1.setPrice(bidLabel);
			vo1.setOfferTime(timeLabel);
			
			bidRounds.clear();
			bidRounds.add(vo1);
			// Without rounds a placeholder row is shown and the input holds the current price;
			// otherwise it holds current plus step, truncated to int.
			if(bidInfo.getAllBidRound() == null || bidInfo.getAllBidRound().size() <= 0){
				OnlineBidVo.BidRoundVo vo2=ovo.new BidRoundVo();
				vo2.setNothing(1);
				bidRounds.add(vo2);
				
				bidMoneyInput.setText("" + (int) currentPrice);
			}else{
				bidRounds.addAll(bidInfo.getAllBidRound());
				bidMoneyInput.setText("" + (int) price);
			}
			
			bidRecordAdapter.setRounds(bidRounds);
			ListViewUtil.setListViewHeightBasedOnChildren(bidRecordList); 
			
			if(app.progressDialog != null && app.progressDialog.isShowing()){
				app.dismissProgressDialog();
			}
	
			// Push starts only after a record with new bids has been applied.
			PushManager.getInstance().startPush(this);
		}else{
			if(app.progressDialog != null && app.progressDialog.isShowing()){
				app.dismissProgressDialog();
			}
		}
	}
	
	public void onBidPushUpdate(JSONObject responseObj){
		int code=responseObj.optInt("code");
		
		// Anything other than code 200, or a message for another project, is ignored.
		if(code!=200 || responseObj.isNull("result")) return;
			
		JSONObject result=responseObj.optJSONObject("result");
		
		if(!projId.equals(result.optString("id"))) return;
		
		boolean isUpdate=true;

		if(result.has("pricounts")){
			final int pricounts=result.optInt("pricounts");
			// Same rule as applyBidRecord; bidCount is updated even when the message is then
			// skipped.
			if(pricounts <= bidCount && bidCount != 0){
				isUpdate=false;
			}
			bidCount=pricounts;
		}
	
		if(!isUpdate) return;

		final String price=result.optString("nowPrice");
		final String unit=result.optString("unit");
		
		priceView.setText(price + unit);

		final float currentPrice=Float.parseFloat(price.replace("￥", "").replace(",", "")); 
		final float inputPrice=currentPrice+minAddPrice;

		bidMoneyInput.setText("" + (int) inputPrice);

		boolean isNeedUpdate=false;
		// A push with the same price as row 1 does not add a duplicate row, though price and input
		// are still updated.
		if(bidRounds.size()>=2){
			if(!price.equals(bidRounds.get(1).getPrice())){
			   isNeedUpdate=true;
			}
		}else{
			isNeedUpdate=true;
		}
		
		if(isNeedUpdate){
			OnlineBidVo ovo=new OnlineBidVo();
			OnlineBidVo.BidRoundVo vo=ovo.new BidRoundVo();
			vo.setBidNo(result.optString("nowNo"));
			vo.setOfferTime(result.optString("time"));
			vo.setPrice(price);
			vo.setState(result.optString("state"));

			// The placeholder is replaced, not kept below, so row 1 always holds the newest round.
			if(bidRounds.size()>=2 && bidRounds.get(1).getNothing()!=0){
				bidRounds.remove(1);
			}
			bidRounds.add(1, vo);
			bidRecordAdapter.setRounds(bidRounds);
			ListViewUtil.setListViewHeightBasedOnChildren(bidRecordList);

			List<KeyValueNameInfo> infos=basicInfoAdapter.getItems();
			for(KeyValueNameInfo info:infos){
				// Rows are matched by their label text, which applyBidRecord set from these same
				// strings.
				if(getString(R.string.online_bid_dely_num).equals(info.getName())){
					info.setValue(result.optString("nowRounddelayTimes"));
				}
				
				if(getString(R.string.online_bid_end_time).equals(info.getName())){
					info.setValue(result.optString("endTime"));
				}
			}
			basicInfoAdapter.notifyDataSetChanged();
		}
	}
	
	public void onBidFailed(JSONObject responseObj){
		if(app.progressDialog != null && app.progressDialog.isShowing()){
			app.dismissProgressDialog();
		}
		
		int code=responseObj.optInt("code");
		if(code==200){};
		Toaster.showToast(this,responseObj.optString("message"));
	}
	
	@Override
	public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.tvBid:
    		String bidMoney = bidMoneyInput.getText().toString().trim();
    		if (!StringUtils.isEmpty(bidMoney)) {
    			// Submits only after confirmation; an empty input just shows a toast.
    			AlertViewFactory.showDefaultConfirm(this, String.format(getString(R.string.tips_bid_message), bidMoney), new OnlineBidConfirmListener(this, bidMoney));
    		}
    		else {
    			Toaster.showToast(this, getString(R.string.tips_bid_money));
    		}
    		
    		break;
    	}
    }
    	
    @Override
	protected void onDestroy() {
		// 页面退出时删除存储信息
		if (--openCount <= 0 && app.activityStack != null && app.activityStack.size() > 0) {
			for (int i = 0; i < app.activityStack.size(); i++) {
				if (app.activityStack.get(i).getClassname().equals(getClass().getName())) {
					app.activityStack.remove(i);
					break;
				}
			}
		}

		// Push stops only when no activity of any class is left in app.activityStack.
		if (app.activityStack == null
				|| app.activityStack != null
				&& app.activityStack.size() <= 0) {
			PushManager.getInstance().stopPush(this);
		}

		// Hides the keyboard opened for the bid input before the window goes away.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(bidMoneyInput.getWindowToken(), 0);
		
		super.onDestroy();
	}
}
