/*
 * Shows one submitted report for review and lets the user approve it or send it back. Intent
 * extras supply the report id, time and type; a queryDetails request then fills the header, a list
 * of form names and one inflated row per approval record. The report state read from that reply is
 * kept in a field, and onClick uses it to decide whether approving or sending back may go ahead. A
 * successful approve closes the screen with RESULT_OK. Send-back first asks the server, then opens
 * ReportBackActivity, and closes with RESULT_OK when that screen returns OK.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ReportNamesAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.ReportDetailVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ApprovalReportActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView orgNameView;
	private TextView nameView;
	private TextView checkView;
	private TextView timeView;
	private TextView checkStateView;

	private LinearLayout checkerLayout;
	private InsideListview listView;

	/**
	 * One report id is sent under a different key per module: "fid" for queryDetails, "fids" for
	 * approve and "approveId" for checkBack.
	 */
	private String approveFid = "";
	private String reportTime = "";

	String period = "";
	private int reportType = 0;
	
	String orgCode = "";
	String orgCodeName = "";

	private ArrayList<ReportDetailVo.NamesVo> formNames = null;

	ReportNamesAdapter adapter = null;

	/**
	 * Starts at 1, so before the details arrive onClick treats the report as still open: approving
	 * shows the confirm dialog and sending back is allowed.
	 */
	private int state = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_report);
		adjustNavHeight();
	}

	/**
	 * Despite its name, this reads the extras, looks up the views, wires the list and both
	 * buttons, and then starts loading. It must run after setContentView because every
	 * findViewById here depends on that layout. A missing extra keeps the field's default ("" or
	 * 0).
	 */
	private void adjustNavHeight() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("fid")) {
				approveFid = bundle.getString("fid");
			}

			if (bundle.containsKey("time")) {
				reportTime = bundle.getString("time");
			}
			if (bundle.containsKey("qj")) {
				period = bundle.getString("qj");
			}
			if (bundle.containsKey("report_type")) {
				reportType = bundle.getInt("report_type");
			}
			if (bundle.containsKey("orgCode")) {
				orgCode = bundle.getString("orgCode");
			}
			if (bundle.containsKey("orgCodeName")) {
				orgCodeName = bundle.getString("orgCodeName");
			}
		}

		showBackButton();

		setTitleText(Integer.valueOf(R.string.review_operation));

		orgNameView = (TextView) findViewById(R.id.tvOrgName);
		nameView = (TextView) findViewById(R.id.tvName);
		checkView = (TextView) findViewById(R.id.tvCheck);
		timeView = (TextView) findViewById(R.id.tvTime);
		checkStateView = (TextView) findViewById(R.id.tvCheckState);

		checkerLayout = (LinearLayout) findViewById(R.id.checkerLinear);

		listView = (InsideListview) findViewById(R.id.mListView);

		// Item clicks go to a listener built with this activity; the form names it may use are
		// held in formNames once onDetailLoaded has run.
		listView.setOnItemClickListener(new ApprovalReportItemClickListener(
				ApprovalReportActivity.this));

		TextView sendApprovalBtn = (TextView) findViewById(R.id.tvSure);
		TextView sendcheckBackBtn = (TextView) findViewById(R.id.tvNoSure);

		sendApprovalBtn.setOnClickListener(this);
		sendcheckBackBtn.setOnClickListener(this);

		loadDetails();
	}

	/**
	 * Posts the queryDetails request with the report id, time and type; the reply is parsed by
	 * onDetailLoaded, which also hides the dialog shown here.
	 */
	private void loadDetails() {
		// Only one progress dialog is tracked in app.progressDialog, so any dialog still showing
		// is dismissed before a new one replaces the reference.
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject params = new JSONObject();
		params.put("action",
				"mobileStatisticalFormService");
		params.put("module", "queryDetails");

		JSONObject paras = CommonUtils
				.buildBaseParams(this);

		paras.put("fid", approveFid);
		paras.put("time", reportTime);
		paras.put("report_type", reportType);

		params.put("paras", paras);
		HttpRequestHelper.post(this,
				AppConfig.rmisAppRsaUrl, params,
				new ApprovalReportCallback(this));
	}

	/**
	 * Sends the approve request behind a fresh progress dialog; onApproveResponse dismisses it
	 * whatever the result code.
	 */
	final void approve() {
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject params = new JSONObject();
		params.put("action",
				"mobileStatisticalFormService");
		params.put("module", "approve");

		JSONObject paras = CommonUtils
				.buildBaseParams(this);

		paras.put("fids", approveFid);
		paras.put("report_type", reportType);

		params.put("paras", paras);
		HttpRequestHelper.post(this,
				AppConfig.rmisAppRsaUrl, params,
				new ApprovalReportJsonCallback(this));
	}

	/**
	 * No progress dialog is shown for this request, so the reply handler has none to dismiss.
	 */
	private void sendCheckBack() {

		JSONObject params = new JSONObject();
		params.put("action",
				"mobileStatisticalFormService");
		params.put("module", "checkBack");

		JSONObject paras = CommonUtils
				.buildBaseParams(this);

		paras.put("uid", app.currentUser.getUid());
		paras.put("approveId", approveFid);
		paras.put("report_type", reportType);

		params.put("paras", paras);

		HttpRequestHelper.post(this,
				AppConfig.rmisAppRsaUrl, params,
				new ApprovalReportDetailCallback(this));
	}

	public void onCheckBackResponse(JSONObject json) {
		if (json.optInt("code") == 200) {
			// A blank message means the server allows the send-back; any text is shown as a toast
			// and the screen stays open.
			String message = json.optJSONObject("result")
					.optJSONObject("datalist")
					.optString("message");

			// a server message means the report cannot be sent back
			if (!StringUtils.isEmpty(message)) {
				Toaster.showToast(this, message);
			} else {
				Intent i = new Intent(this,
						ReportBackActivity.class);
				i.putExtra("title",
						getString(R.string.approval_back));
				i.putExtra("report_type", reportType);
				i.putExtra("fid", approveFid);
				// Request code 1003 is the one onActivityResult checks to close this screen after
				// a completed send-back.
				startActivityForResult(i, 1003);
			}

		} else {
			Toaster.showToast(this, json.optString("message"));
		}
	}

	/**
	 * With code 200 the screen always closes with RESULT_OK, showing the datalist "info" text if a
	 * datalist is present, otherwise the top-level message. Any other code only shows the message
	 * and leaves the screen open.
	 */
	public void onApproveResponse(JSONObject json) {
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		if (json.optInt("code") == 200) {
			if (!json.optJSONObject("result")
					.isNull("datalist")) {
				JSONObject datalist = json.optJSONObject("result")
						.optJSONObject("datalist");
				String info = datalist.optString("info");
				Toaster.showToast(this, info);
			} else {
				Toaster.showToast(this, json.optString("message"));
			}
			setResult(RESULT_OK);
			finish();
		} else {
			Toaster.showToast(this, json.optString("message"));
		}
	}

	/**
	 * Maps the whole reply onto ReportDetailVo with Gson, then fills three parts: the form-name
	 * list, the approval-record rows and the header fields taken from reportApprove.
	 */
	public void onDetailLoaded(String json) {
		Gson gson = new Gson();
		ReportDetailVo vo = gson.fromJson(json, ReportDetailVo.class);

		ReportDetailVo.BasicVo basicVo = vo.getResult().getDatalist().getReportApprove();
		formNames = vo.getResult().getDatalist().getFormNames();
		List<ReportDetailVo.RecordVo> records = vo.getResult().getDatalist().getAppRecord();
		// When there are no form names, no adapter is set, so the list shows nothing.
		if (formNames != null && formNames.size() > 0) {
			adapter = new ReportNamesAdapter(
					ApprovalReportActivity.this,
					formNames);
			listView.setAdapter(adapter);
		}

		// Each record inflates its own row and appends it to checkerLayout; nothing is removed
		// first, so every call adds to the rows already there.
		if (records != null && records.size() > 0) {
			for (ReportDetailVo.RecordVo recordVo : records) {
				View view = View.inflate(ApprovalReportActivity.this,
						R.layout.layout_report_checker, null);
				TextView orgTv = (TextView) view.findViewById(R.id.tvOrgName);
				TextView nameTv = (TextView) view.findViewById(R.id.tvName);
				TextView checkTv = (TextView) view.findViewById(R.id.tvCheck);
				TextView timeTv = (TextView) view.findViewById(R.id.tvTime);
				TextView stateTv = (TextView) view
						.findViewById(R.id.tvCheckState);

				StringUtils
						.setText(orgTv, recordVo.getUnit());
				StringUtils.setText(nameTv, recordVo.getOperator());
				StringUtils.setText(checkTv,
						recordVo.getOperationType());
				StringUtils.setText(timeTv, recordVo.getTime());
				StringUtils.setText(stateTv,
						recordVo.getContent());
				checkerLayout.addView(view);
			}
		}

		orgNameView.setText(basicVo.getOrgName());
		nameView.setText(basicVo.getSubmiter());
		// Kept for onClick. Only states 1, 2 and 3 pick a label; any other value leaves the label
		// text unchanged.
		state = basicVo.getState();
		if (basicVo.getState() == 1) {
			checkView.setText(getString(R.string.approval_undo));
		} else if (basicVo.getState() == 2) {
			checkView.setText(getString(R.string.approval_havedo));
		} else if (basicVo.getState() == 3) {
			checkView.setText(getString(R.string.approval_backed));
		}

		timeView.setText(basicVo.getSubmitTime());
		checkStateView.setText(basicVo.getCheckContent());

		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSure:
			// State 2 or 3 blocks approving with a toast; any other state, including the default
			// 1, asks for confirmation first.
			if (state == 2) {
				Toaster.showToast(this,
						getString(R.string.tips_report_state1));
			} else if (state == 3) {
				Toaster.showToast(this,
						getString(R.string.tips_report_state2));
			} else {
				AlertViewFactory.showConfirmWithCancel(this,
						"提示",
						"确定要审核吗？", "确认",
						new ApprovalReportAlertListener(
								this), "取消",
						new ApprovalReportAlertCancelListener(this));

			}

			break;
		case R.id.tvNoSure:
			// Sending back is blocked only in state 3; states 1 and 2 both go on to the checkBack
			// request.
			if (state == 3) {
				Toaster.showToast(this,
						getString(R.string.tips_report_state3));
			} else {
				sendCheckBack();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes and cancelled results are ignored, so backing out of
		// ReportBackActivity leaves this screen open.
		if (requestCode == 1003
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
}
