/*
 * Shows the monthly bill reconciliation for one organisation and month and lets the user close or
 * reopen that month. onCreate pulls year, month and orgCode out of the Intent extras, then
 * adjustNavHeight posts a queryBillList request, and showStatement draws the parsed reply and
 * stores the periodId that later requests need. The confirm and undo buttons only open confirm
 * dialogs whose listeners are built around this activity, while sumUpBill and unSumupBill post
 * billMonthSumup and billUnMonthSumup with the same year, month, orgCode and periodId. Each
 * request shares the single app.progressDialog, which each public result handler dismisses before
 * it reads the reply.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.StatementVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 票据月结对账页面
 */
public class StatementBillActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView monthView;
	private TextView typeView;
	private LinearLayout contentLayout;
	/**
	 * Filled once in onCreate from the extras and sent unchanged with every request. Each stays
	 * empty if no matching entry arrives.
	 */
	private String year = "", month = "", orgCode = "";
	private ArrayList<HashMap<String, Object>> listItems = null;
	/**
	 * Empty until a query reply is shown. sumUpBill and unSumupBill send whatever value it holds
	 * at that moment.
	 */
	private String periodId = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_billstatement);
		Bundle headBundle = getIntent().getExtras();
		if (headBundle != null) {
			if (headBundle.containsKey("listItem")) {
				// The cast is unchecked. The extra must be an ArrayList, or a ClassCastException
				// is thrown here.
				listItems = (ArrayList<HashMap<String, Object>>) headBundle
						.getSerializable("listItem");
			}
			if (listItems != null && listItems.size() > 0) {
				for (HashMap<String, Object> object : listItems) {
					// Matching is by value, not key: a map holding the string "year" among its
					// values supplies its "value" entry. The continue makes the first match win,
					// so a map holding both "year" and "month" sets only year.
					if (object.containsValue("year")) {
						year = (String) object.get("value");
						continue;
					}
					if (object.containsValue("month")) {
						month = (String) object.get("value");
						continue;
					}
					if (object.containsValue("orgCode")) {
						orgCode = (String) object.get("value");
					}
				}
			}
		}
		setTitleText(getString(R.string.statement_bill_title));
		showBackButton();
		monthView = (TextView) findViewById(R.id.tvMonth);
		// With month "6" the label reads "6" followed by the months string. With no month entry
		// only the suffix appears.
		monthView.setText(month + getString(R.string.months));
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		typeView = (TextView) findViewById(R.id.tvType);
		findViewById(R.id.tvSure).setOnClickListener(this);
		findViewById(R.id.tvNoSure).setOnClickListener(this);

		// The query starts only after the views above are looked up, so showStatement finds
		// typeView and contentLayout set.
		adjustNavHeight();
	}

	/**
	 * 载入对账数据
	 */
	final void adjustNavHeight() {
		// app.progressDialog is one shared slot. An open dialog is dismissed before a new one
		// replaces it, so it is not left showing after AppState stops referring to it.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		// The envelope names the action and module. The filter values travel under paras, added on
		// top of the base parameters from CommonUtils.buildBaseParams.
		JSONObject headJSONObject = new JSONObject();
		headJSONObject.put("action", "mobileMonthlyStatement");
		headJSONObject.put("module", "queryBillList");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", orgCode);
		paras.put("year", year);
		paras.put("month", month);
		headJSONObject.put("paras", paras);
		// StatementBillPrimaryCallback is built around this activity, which gives it a way back to
		// the handlers below.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, headJSONObject,
				new StatementBillPrimaryCallback(this));
	}

	/**
	 * Handles the query reply: once the shared dialog is dismissed, Gson maps the whole JSON text
	 * onto StatementVo and showStatement redraws the page from it.
	 */
	public void onBillListResult(JSONObject json) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		Gson gson = new Gson();
		StatementVo vo = gson.fromJson(json.toString(), StatementVo.class);
		showStatement(vo);
	}

	/**
	 * 结账
	 */
	void sumUpBill(String key, String detail) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject headJSONObject = new JSONObject();
		headJSONObject.put("action", "mobileMonthlyStatement");
		headJSONObject.put("module", "billMonthSumup");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", orgCode);
		paras.put("year", year);
		paras.put("month", month);
		paras.put("periodId", periodId);
		// app.currentUser must be set by now, or getUid throws NullPointerException.
		paras.put("userid", app.currentUser.getUid());
		// The extra field is added only when both key and detail are non-empty. A call with detail
		// "" sends the base request alone.
		if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(detail)) {
			paras.put(key, detail);
		}
		headJSONObject.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, headJSONObject,
				new StatementBillSecondaryCallback(this));
	}

	/**
	 * Handles the close-month reply. optInt yields 0 when code is absent, so such a reply takes
	 * the toast branch.
	 */
	public void onSumupBillResult(JSONObject json) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		// Only a code of 200 opens the info dialog with StatementBillCancelListener. Any other code
		// shows a toast and leaves the loaded page as it is.
		if (json.optInt("code") == 200) {
			DialogHelper.showMessageDialogWithListener(this, json
					.optJSONObject("result").optJSONObject("datalist").optString("info"), "",
					new StatementBillCancelListener(this));
		} else {
			Toaster.showToast(this, json.optString("message"));
		}
	}

	/**
	 * 反结账
	 */
	final void unSumupBill() {
		// Same parameters as sumUpBill without the optional key and detail, sent under module
		// billUnMonthSumup with StatementBillTertiaryCallback.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject headJSONObject = new JSONObject();
		headJSONObject.put("action", "mobileMonthlyStatement");
		headJSONObject.put("module", "billUnMonthSumup");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", orgCode);
		paras.put("year", year);
		paras.put("month", month);
		paras.put("periodId", periodId);
		paras.put("userid", app.currentUser.getUid());
		headJSONObject.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, headJSONObject,
				new StatementBillTertiaryCallback(this));
	}

	/**
	 * Handles the reopen reply like onSumupBillResult, except that a code of 200 attaches
	 * StatementBillDismissListener to the info dialog.
	 */
	public void onUnSumupBillResult(JSONObject json) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		if (json.optInt("code") == 200) {
			DialogHelper.showMessageDialogWithListener(this, json
					.optJSONObject("result").optJSONObject("datalist").optString("info"), "",
					new StatementBillDismissListener(this));
		} else {
			Toaster.showToast(this, json.optString("message"));
		}
	}

	@Override
	public void onClick(View v) {
		// Neither button posts directly. Each only opens a confirm dialog, and what runs after
		// confirmation is left to the listener passed here.
		switch (v.getId()) {
		case R.id.tvSure:
			AlertViewFactory.showDefaultConfirm(this,
					getString(R.string.statement_suretodo),
					new StatementBillConfirmListener(this));
			break;
		case R.id.tvNoSure:
			AlertViewFactory.showDefaultConfirm(this,
					getString(R.string.statement_suretoundo),
					new StatementBillRefreshListener(this));
			break;
		}
	}

	/**
	 * 显示对账数据
	 */
	private void showStatement(StatementVo vo) {
		// TextUtils.isEmpty treats null and "" alike, so either opens the nothing dialog with
		// StatementBillExitListener attached.
		if (TextUtils.isEmpty(vo.getResult().getDatalist().getPeriodId())) {
			DialogHelper.showMessageDialogWithListener(this,
					getString(R.string.nothing), "", new StatementBillExitListener(
							this));
		}
		// Clearing old cards first makes a reload replace the page rather than append to it.
		if (contentLayout != null) {
			if (contentLayout.getChildCount() > 0) {
				contentLayout.removeAllViews();
			}
		}
		// Kept here because sumUpBill and unSumupBill send it back with their requests.
		periodId = vo.getResult().getDatalist().getPeriodId();
		StringUtils.setText(typeView, vo.getResult().getDatalist()
				.getMonthSumupStateName());
		// A null list leaves listSize at 0, so no cards are built and the layout stays empty.
		int listSize = 0;
		if (vo.getResult().getDatalist().getList() != null) {
			listSize = vo.getResult().getDatalist().getList().size();
		}
		// One item_statement card per BillVo, in list order. For example, three bills give three
		// cards of 14 rows each.
		for (int i = 0; i < listSize; i++) {
			View view = View.inflate(this, R.layout.item_statement, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			InsideListview inside = (InsideListview) view
					.findViewById(R.id.insideLV);
			StatementVo.BillVo billVo = vo.getResult()
					.getDatalist().getList().get(i);
			// Bill cards carry no title. The bill name appears as the first row instead.
			tvTitle.setVisibility(View.GONE);
			ArrayList<KeyValueNameInfo> datas = new ArrayList<KeyValueNameInfo>();
			// Rows appear in call order, from bill name through to this month's surplus. Most
			// fields pass through String.valueOf, and bill name and use bill go in as returned.
			addItem(datas, getString(R.string.statement_billname),
					billVo.getBillName());
			addItem(datas, getString(R.string.statement_lastmonthsurplus),
					String.valueOf(billVo.getLastMonthSurplus()));
			addItem(datas, getString(R.string.statement_signcount),
					String.valueOf(billVo.getSignCount()));
			addItem(datas, getString(R.string.statement_usebill),
					billVo.getUseBill());
			addItem(datas, getString(R.string.statement_usecount),
					String.valueOf(billVo.getUseCount()));
			addItem(datas, getString(R.string.statement_normaluse),
					String.valueOf(billVo.getNormalUse()));
			addItem(datas, getString(R.string.statement_deposecount),
					String.valueOf(billVo.getDeposeCount()));
			addItem(datas, getString(R.string.statement_lostcount),
					String.valueOf(billVo.getLostCount()));
			addItem(datas, getString(R.string.statement_gathcount),
					String.valueOf(billVo.getGathCount()));
			addItem(datas, getString(R.string.statement_gathmoney),
					String.valueOf(billVo.getGathMoney()));
			addItem(datas, getString(R.string.statement_deposecountext),
					String.valueOf(billVo.getDeposeCountExt()));
			addItem(datas, getString(R.string.statement_gathcountext),
					String.valueOf(billVo.getGathCountExt()));
			addItem(datas, getString(R.string.statement_gathmoneyext),
					String.valueOf(billVo.getGathMoneyExt()));
			addItem(datas, getString(R.string.statement_thismonthsurplus),
					String.valueOf(billVo.getThisMonthSurplus()));
			// Each card gets its own adapter over its own list, so cards share no row data.
			inside.setAdapter(new KeyValueNameNoLineAdapter(this, datas));
			contentLayout.addView(view);
		}
	}

	/**
	 * Appends one name and value row. The adapter shows rows in the order they were added.
	 */
	private void addItem(List<KeyValueNameInfo> datas, String name, String value) {
		KeyValueNameInfo keyValueInfo = new KeyValueNameInfo();
		keyValueInfo.setName(name);
		keyValueInfo.setValue(value);
		datas.add(keyValueInfo);
	}
}
