/*
 * Shows the deal log of one bid person whose id comes in as the "bidPersonId" extra.
 * adjustNavHeight reads the id, attaches the adapters and sends a dealLog request, so both lists
 * exist before any reply. showRecords maps the reply with Gson onto BidRecordVo and fills the
 * balance and deposit views, two key/value rows (title and code) and the dated record list.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BidRecordAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.BidRecordVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class OnlineTradeRecordActivity extends BaseActivity {
	
	private InsideListview infoList, recordList;
	private KeyValueNameAdapter infoAdapter;
	private BidRecordAdapter recordAdapter;
	private TextView depositView, balanceView;
	/**
	 * Stays empty when the extra is missing, and is sent as is.
	 */
	private String bidPersonId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record);
		adjustNavHeight();
	}
	
	/**
	 * 初始化共通项目
	 */
	private void adjustNavHeight() {
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("bidPersonId")) {
				bidPersonId = bundle.getString("bidPersonId");
			}
		}

		setBackIcon(R.drawable.icon_black_back);
		setTitleText(Integer.valueOf(R.string.bid_record));
		
		depositView = (TextView) findViewById(R.id.tvDeposit);
		balanceView = (TextView) findViewById(R.id.tvBlance);
		infoList = (InsideListview) findViewById(R.id.lvInfo);
		recordList = (InsideListview) findViewById(R.id.lvRecord);
		
		infoAdapter = new KeyValueNameAdapter(this, new ArrayList<KeyValueNameInfo>());
		infoList.setAdapter(infoAdapter);
		
		recordAdapter = new BidRecordAdapter(this, new ArrayList<BidRecordVo.DateListVo>());
		recordList.setAdapter(recordAdapter);
		
		// Runs last, after both adapters are attached, because showRecords fills them.
		requestRecords();
	}
	
	private void requestRecords(){
		JSONObject jsonData = new JSONObject();
		jsonData.put("action", "mobileAuctionService");
		jsonData.put("module", "dealLog");
		
		JSONObject apiParam = CommonUtils.buildBaseParams(this);
		apiParam.put("bidPersonId", bidPersonId);
		
		jsonData.put("paras", apiParam);

		// Goes to rmisAppRsaUrl rather than the plain app URL the list screens use, with
		// TradeRecordResponseCallback as the callback.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new TradeRecordResponseCallback(this));
		
	}
	
	/**
	 * The whole reply is turned back into text and parsed by Gson; when the result has no
	 * datalist, nothing on screen changes.
	 */
	public void showRecords(JSONObject jsonData){
		Gson gson = new Gson();
		BidRecordVo recordVo = gson.fromJson(jsonData.toString(),BidRecordVo.class);
		BidRecordVo.DatalistVo datalistVo = recordVo.getResult().getDatalist();
		if (datalistVo != null){
			StringUtils.setText(balanceView, datalistVo.getBlance());
			StringUtils.setText(depositView, datalistVo.getDeposit());
			
			List<KeyValueNameInfo> items = infoAdapter.getItems();
			// Cleared first, so rows from an earlier reply are replaced rather than added to.
			items.clear();
			infoAdapter.addItem(items, getString(R.string.tender_name), datalistVo.getTitle());
			infoAdapter.addItem(items, getString(R.string.tender_code), datalistVo.getCode());
			infoAdapter.notifyDataSetChanged();
			
			List<BidRecordVo.DateListVo> dateList = datalistVo.getDateList();
			// An empty or missing date list hides the record list instead of showing it empty.
			if (dateList != null && dateList.size() > 0){
				recordAdapter.setDates(dateList);
			} else {
				recordList.setVisibility(View.GONE);
			}
		}
	}
	
}
