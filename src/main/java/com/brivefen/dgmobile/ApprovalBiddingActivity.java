/*
 * Shows the bidding confirmation for one project, identified by the cfid intent extra: three
 * summary values, a key-value list for the trading contract and a list of bidding entries.
 * onCreate finds the views, binds both lists to empty adapters, shows the progress dialog and
 * posts a queryBiddingConfirmation request. onConfirmationLoaded dismisses the dialog and maps the
 * reply with Gson onto ApprovalBiddingVo. It then fills the three text views and the contract
 * rows, and appends the bidding entries to the list that BiddingListAdapter shows.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApprovalBiddingVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 意见列表
 * 
 * 
 */
public class ApprovalBiddingActivity extends BaseActivity {
	private InsideListview lvBiddingInfo; // 招投标确认意见详情列表信息
	private InsideListview lvDealingProj; // 交易合同
	private BaseListAdapter biddingAdapter; // 招投标确认意见详情列表信息
	private KeyValueNameNoLineAdapter dealingAdapter; // 交易合同
	/**
	 * Shared with biddingAdapter; onConfirmationLoaded appends to it and nothing here clears it.
	 */
	private List<Object> biddingList;
	private TextView tvTurnoverAmount; // 成交金额
	private TextView tvApplyPeople; // 受让人
	private TextView tvBiddingAcount; // 投标人数
	private String cfId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_bidding);
		/*
		 * 传递的信息
		 */
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("cfid")) {
				cfId = extras.getString("cfid");
			}
		}
		setTitleText(Integer.valueOf(R.string.approval_bidding_title));
		// 返回
		showBackButton();
		// 招投标确认意见详情
		LinearLayout llBiddingInfo = (LinearLayout) findViewById(R.id.approval_bidding_sturts);
		// 交易合同
		LinearLayout llDealingProj = (LinearLayout) findViewById(R.id.approval_project_sturts);
		// Both sections reuse one header layout, so tv_findnear is looked up inside each container
		// rather than across the whole activity.
		TextView tvBiddingInfo = (TextView) llBiddingInfo.findViewById(R.id.tv_findnear);
		tvBiddingInfo.setText(getString(R.string.approval_bidding_sturts));
		TextView tvDealingProj = (TextView) llDealingProj.findViewById(R.id.tv_findnear);
		tvDealingProj.setText(getString(R.string.approval_project_sturts));

		tvTurnoverAmount = (TextView) findViewById(R.id.turnover_amount);
		tvApplyPeople = (TextView) findViewById(R.id.apply_people);
		tvBiddingAcount = (TextView) findViewById(R.id.approval_bidding_acount);
		lvBiddingInfo = (InsideListview) findViewById(R.id.lvBiddingInfo);
		lvDealingProj = (InsideListview) findViewById(R.id.lvDealingProj);
		/*
		 * 招投标确认意见详情信息
		 */
		biddingList = new ArrayList<Object>();
		biddingAdapter = new BiddingListAdapter(this, biddingList); // 绑定数据列表
		lvBiddingInfo.setAdapter(biddingAdapter);
		/*
		 * 交易合同
		 */
		dealingAdapter = new KeyValueNameNoLineAdapter(this, new ArrayList<>()); // 绑定数据列表
		lvDealingProj.setAdapter(dealingAdapter);

		// 加载窗口
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
		// 加载招投标确认意见
		adjustNavHeight();
	}

	/**
	 * 加载招投标确认意见
	 */
	private void adjustNavHeight() {
		// 构建参数
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryBiddingConfirmation"); // 招投标确认意见
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", cfId);
		param.put("paras", body);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApprovalBiddingCallback(this));
	}

	/**
	 * 填充列表
	 */
	public void onConfirmationLoaded(String json) {
		// The dialog is dismissed before parsing, so it closes even if the Gson mapping or a
		// getter below throws.
		app.dismissProgressDialog();
		Gson gson = new Gson();
		ApprovalBiddingVo result = gson.fromJson(json, ApprovalBiddingVo.class);
		// 绑定基本信息
		tvTurnoverAmount.setText(result.getResult().getDatalist().getBidPrice());
		tvApplyPeople.setText(result.getResult().getDatalist().getWinner());
		tvBiddingAcount.setText(result.getResult().getDatalist().getTotalNum());

		// 绑定交易合同
		if (result.getResult().getDatalist().getDealingProj() != null) {
			ApprovalBiddingVo.ApprovalBRDDVo temp = result.getResult().getDatalist().getDealingProj();
			ArrayList<KeyValueNameInfo> items = new ArrayList<KeyValueNameInfo>();
			// Eleven rows are added in a fixed order, each labelled with its string resource.
			this.addKeyValue(items, R.string.asset_basic_serial, temp.getAssetCode());
			this.addKeyValue(items, R.string.asset_basic_name, temp.getAssetName());
			this.addKeyValue(items, R.string.asset_basic_using, temp.getAssetPurpose());
			this.addKeyValue(items, R.string.asset_basic_spec, temp.getAssetSpec());
			this.addKeyValue(items, R.string.asset_basic_place, temp.getAssetPlace());
			this.addKeyValue(items, R.string.asset_basic_original, temp.getAssetFormerly());
			this.addKeyValue(items, R.string.asset_basic_trading_area, temp.getLandArea());
			this.addKeyValue(items, R.string.asset_basic_construction, temp.getBuildArea());
			this.addKeyValue(items, R.string.asset_basic_type, temp.getType());
			this.addKeyValue(items, R.string.asset_basic_calling, temp.getCallingAppeal());
			this.addKeyValue(items, R.string.asset_basic_bid, temp.getBidMode());
			dealingAdapter.setItems(items);
		}

		// 绑定招投标确认意见详情列表信息
		if (result.getResult().getDatalist().getBiddingInfo() != null) {
			List<ApprovalBiddingVo.ApprovalBRDBVo> tmp = result.getResult().getDatalist().getBiddingInfo();
			for (ApprovalBiddingVo.ApprovalBRDBVo temp : tmp) {
				biddingList.add(temp);
			}
			// The adapter is handed the same list object it was built with, now holding the
			// appended entries.
			biddingAdapter.setData(biddingList);
		}
	}

	/**
	 * A value that StringUtils.isEmpty reports as empty is shown as an empty string, so a blank
	 * row still appears with its label.
	 */
	private void addKeyValue(List<KeyValueNameInfo> items, int resId, String value) {
		KeyValueNameInfo key;
		key = new KeyValueNameInfo();
		key.setName(this.getString(resId));
		key.setValue(StringUtils.isEmpty(value) ? "" : value);
		items.add(key);
	}

	class ViewHolder {
		TextView labelView; // 标题
		TextView valueView; // 内容
		TextView extraView; // 状态
	}
}
