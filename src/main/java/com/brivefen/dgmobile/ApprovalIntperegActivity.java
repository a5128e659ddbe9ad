/*
 * Shows one pending approval item, lets the user approve it, and links to its register list and
 * its flow record. fid, wincode and date come from the intent. The detail request then fills the
 * header text fields, the info list, the state, cfid and the approval record list. Sure posts an
 * approval only when the loaded state is "initiated", and the reply opens either a success dialog
 * with a confirm listener or a failure dialog. cfid and recordList exist only after the detail
 * load, so the two navigation rows pass null until then.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ApprovalDRSAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.ApprovalDRDVo;
import com.brivefen.dgmobile.vo.ApprovalDRSVo;
import com.brivefen.dgmobile.vo.ApprovalOperationVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ApprovalIntperegActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * To-do id sent with both the detail request and the approval request.
	 */
	private String fid;
	/**
	 * Not read from extras; it is set from the detail response and passed on to the register and
	 * record screens.
	 */
	private String cfid;
	private String date;
	private String winCode;// 流程类型
	private ApprovalOperationVo operationVo;
	private ApprovalOperationVo.ApprovalDRVo drVo;// 审核要素
	private ApprovalOperationVo.DataList dataList;// 数据集合

	private InsideListview infoListView;
	private ApprovalDRSAdapter infoAdapter;
	private List<ApprovalDRDVo> recordList;

	private TextView submitButton;
	private TextView cancelButton;
	private LinearLayout registerLayout;
	private LinearLayout recordLayout;// 流转
	private TextView dateText;
	private TextView titleText;
	private TextView orgNameText;
	private TextView sourceText;
	private TextView processText;
	private TextView numText;

	/**
	 * Empty until details load, so Sure shows the not-approvable toast until the server reports
	 * "initiated".
	 */
	private String state = "";// 状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_int_operation);
		adjustNavHeight();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvSure:
			if (!state.equals("initiated")) {
				Toaster.showToastRes(this, R.string.tips_un_approval);
			} else {
				app.progressDialog = ProgressDialog.show(this, null,
						getString(R.string.app_applying), true, true);
				// 1 is the only handleResult value this screen sends.
				submitApproval(1);
			}
			break;

		case R.id.tvNoSure:
			this.finish();
			break;

		case R.id.llIntpeRegister:
			intent.setClass(this, InteregListActivity.class);
			intent.putExtra("fid", fid);
			intent.putExtra("cfid", cfid);
			startActivity(intent);
			break;
		case R.id.llRecord:
			intent.setClass(this, ApprovalOperationRecordListActivity.class);
			// Gson builds List fields as ArrayList, so the cast holds for parsed data; the record
			// screen gets cfid under the key "fid".
			intent.putExtra("record_List", (ArrayList<ApprovalDRDVo>) recordList);
			intent.putExtra("fid", cfid);
			startActivity(intent);
			break;

		}
	}

	private void adjustNavHeight() {
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			if (localBundle.containsKey("fid")) {
				fid = localBundle.getString("fid");
			}
			if (localBundle.containsKey("wincode")) {
				winCode = localBundle.getString("wincode");
			}
			if (localBundle.containsKey("date")) {
				date = localBundle.getString("date");
			}
		}
		showBackButton();
		setTitleText(Integer.valueOf(R.string.approval_dothis));
		registerLayout = (LinearLayout) findViewById(R.id.llIntpeRegister);
		registerLayout.setOnClickListener(this);
		recordLayout = (LinearLayout) findViewById(R.id.llRecord);
		recordLayout.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.tvSure);
		submitButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.tvNoSure);
		cancelButton.setOnClickListener(this);

		dateText = (TextView) findViewById(R.id.tvDate);
		dateText.setText(date);
		titleText = (TextView) findViewById(R.id.tvTitle);
		orgNameText = (TextView) findViewById(R.id.tvOrgName);
		sourceText = (TextView) findViewById(R.id.tvSource);
		processText = (TextView) findViewById(R.id.tvProcess);
		numText = (TextView) findViewById(R.id.tvNum);

		// The adapter must exist before requestApprovalDetails runs, because the response fills
		// it.
		initListView();
		// 初始加载
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.app_geting), true, true);
		requestApprovalDetails();
	}

	private void initListView() {
		infoListView = (InsideListview) findViewById(R.id.lvInfo);
		infoAdapter = new ApprovalDRSAdapter(this, new ArrayList<>());
		infoListView.setAdapter(infoAdapter);
	}

	/**
	 * 请求详细信息
	 */
	private void requestApprovalDetails() {
		// Replaces the "getting" dialog opened in adjustNavHeight with a "please wait" one, so
		// only one dialog stays open.
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);

		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "mobileApproveService");
		requestObject.put("module", "approvalDetails");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", fid);
		paras.put("wincode", winCode);
		requestObject.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject,
				new ApprovalIntperegFinishCallback(this));
	}

	public void onDetailLoaded(String json) {
		// Any parse error or null in the chain below lands in the catch, which reports a parse
		// failure; the dialog closes in both cases.
		try {
			Gson gson = new Gson();
			operationVo = gson.fromJson(json, ApprovalOperationVo.class);
			drVo = operationVo.getResult();
			dataList = drVo.getDatalist();

			state = dataList.getState();
			numText.setText(dataList.getIntendedPersonSize());
			cfid = dataList.getCfid();

			List<ApprovalDRSVo> sdlist = dataList.getSdlist();
			List<ApprovalDRSVo> sdVos = new ArrayList<ApprovalDRSVo>();
			// Four keys go to the header text fields and every other pair goes to the list. For
			// example, keys title, ksMc and area put title and ksMc in the header and only area in
			// the list. A null or empty sdlist leaves the adapter unchanged.
			if (sdlist != null && sdlist.size() > 0) {

				for (int i = 0; i < sdlist.size(); i++) {
					ApprovalDRSVo items = sdlist.get(i);
					if (items.getKey().equals("title")) {
						titleText.setText(items.getValue());
					} else if (items.getKey().equals("ksMc")) {
						orgNameText.setText(items.getValue());
					} else if (items.getKey().equals("taskName")) {
						sourceText.setText(items.getValue());
					} else if (items.getKey().equals("process_name")) {
						processText.setText(items.getValue());
					} else {
						sdVos.add(sdlist.get(i));
					}
				}
				infoAdapter.setVos(sdVos);
			}

			recordList = dataList.getApprove_record();

		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.showMessageDialog(this, "详情数据解析失败", "加载失败");
		} finally {
			app.dismissProgressDialog();
		}
	}

	/**
	 * 审批
	 */
	private void submitApproval(int submitStatus) {
		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "mobileApproveService");
		requestObject.put("module", "approval");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", fid);// 代办fid
		paras.put("wincode", winCode);
		paras.put("handleOption", "");
		paras.put("handleResult", submitStatus);
		requestObject.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject,
				new ApprovalIntperegJsonCallback(this));

	}

	/**
	 * 审核
	 */
	public void onSubmitResponse(JSONObject response) {
		app.dismissProgressDialog();
		// This local variable shadows the state field, so the field keeps the value from the
		// detail load.
		String state = response.getString("state");
		int code = response.getInt("code");
		// Success needs both state "success" and code 200; the text shown comes from
		// result.datalist.info.
		if (state.equals("success") && code == 200) {

			JSONObject obj = response.getJSONObject("result");
			JSONObject datalist = obj.getJSONObject("datalist");
			String info = datalist.getString("info");
			DialogHelper.showMessageDialogWithListener(this, info, "提交成功",
					new ApprovalIntperegConfirmListener(this));

		} else {
			String message = response.getString("message");
			DialogHelper.showMessageDialog(this, message, "提交失败");
		}
	}

}
