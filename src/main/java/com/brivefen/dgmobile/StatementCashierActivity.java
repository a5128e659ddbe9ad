/*
 * Shows the monthly cashier settlement for one organisation and month and lets the user close or
 * reopen it. onCreate reads year, month and orgCode from the Intent extras, and adjustNavHeight
 * posts a toQuery request. onStatementResult parses the reply with Gson, and showStatement draws a
 * money card and a bank money card and saves the periodId. The two buttons open confirm dialogs
 * with listeners built around this activity. sumUpStatement and unSumupStatement post
 * doMonthSumpUp and doUnMonthSumpUp with the same year, month, orgCode and periodId, and all
 * requests and handlers share app.progressDialog.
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
 * 收银月结算描述
 */
public class StatementCashierActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView monthView;
	private TextView typeView;
	private LinearLayout contentLayout;
	/**
	 * Set only in onCreate. An entry missing from the extras leaves its field empty, and the empty
	 * value is still sent.
	 */
	private String year = "", month = "", orgCode = "";
	private ArrayList<HashMap<String, Object>> listItems = null;
	/**
	 * Stays empty until showStatement accepts a reply whose periodId is non-empty.
	 */
	private String periodId = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_cashierstatement);
		Bundle headBundle = getIntent().getExtras();
		if (headBundle != null) {
			if (headBundle.containsKey("listItem")) {
				// Unchecked cast. Any extra that is not an ArrayList throws ClassCastException
				// here.
				listItems = (ArrayList<HashMap<String, Object>>) headBundle
						.getSerializable("listItem");
			}
			if (listItems != null && listItems.size() > 0) {
				for (HashMap<String, Object> object : listItems) {
					// Lookup is by value: a map holding the string "month" among its values gives
					// its "value" entry. The continue stops a map from setting more than one
					// field.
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
		setTitleText(getString(R.string.statement_cashier_title));
		showBackButton();
		monthView = (TextView) findViewById(R.id.tvMonth);
		// With month "11" the label reads "11" followed by the months string.
		monthView.setText(month + getString(R.string.months));
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		typeView = (TextView) findViewById(R.id.tvType);
		findViewById(R.id.tvSure).setOnClickListener(this);
		findViewById(R.id.tvNoSure).setOnClickListener(this);

		// Runs after every view above is found, so the reply handlers can draw into them.
		adjustNavHeight();
	}

	@Override
	public void onClick(View v) {
		// Both buttons only ask for confirmation. The listeners decide whether sumUpStatement or
		// unSumupStatement follows.
		switch (v.getId()) {
		case R.id.tvSure:
			AlertViewFactory.showDefaultConfirm(this,
					getString(R.string.statement_suretodo),
					new StatementCashierConfirmListener(this));
			break;
		case R.id.tvNoSure:
			AlertViewFactory.showDefaultConfirm(this,
					getString(R.string.statement_suretoundo),
					new StatementCashierRefreshListener(this));
			break;
		}
	}

	/**
	 * 显示对账数据
	 */
	private void showStatement(StatementVo vo) {
		// An empty periodId opens the "nothing" dialog, and no card is built.
		if (TextUtils.isEmpty(vo.getResult().getDatalist().getPeriodId())) {
			DialogHelper.showMessageDialogWithListener(this,
					getString(R.string.nothing), "", new StatementCashierExitListener(
							this));
			return;
		}
		if (contentLayout != null) {
			if (contentLayout.getChildCount() > 0) {
				contentLayout.removeAllViews();
			}
		}
		// Exactly two cards: pass 0 draws getMoney and pass 1 swaps in getBankMoney, each titled
		// by its own subName.
		for (int i = 0; i < 2; i++) {
			View view = View.inflate(this, R.layout.item_statement, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			InsideListview inside = (InsideListview) view
					.findViewById(R.id.insideLV);
			// periodId and typeView get the same values on each pass. periodId is later sent by
			// sumUpStatement and unSumupStatement.
			periodId = vo.getResult().getDatalist().getPeriodId();
			// Pass 0 keeps the money values and title set here. Pass 1 overwrites both below
			// before any row is built.
			StatementVo.CashierBaseVo baseVo = vo.getResult().getDatalist().getMoney();
			tvTitle.setText(vo.getResult().getDatalist().getMoney().getSubName());
			if (i == 1) {
				baseVo = vo.getResult().getDatalist().getBankMoney();
				tvTitle.setText(vo.getResult().getDatalist().getBankMoney()
						.getSubName());
			}
			StringUtils.setText(typeView, vo.getResult().getDatalist()
					.getMonthSumupStateName());
			ArrayList<KeyValueNameInfo> datas = new ArrayList<KeyValueNameInfo>();
			// Six rows per card in fixed order: rapmInitbal, rapmInAmount, rapmOutAmount,
			// rapmEndbal, inCount, outCount. Values go in as the getters return them.
			addItem(datas, getString(R.string.statement_rapmInitbal),
					baseVo.getRapmInitbal());
			addItem(datas, getString(R.string.statement_rapmInAmount),
					baseVo.getRapmInAmount());
			addItem(datas, getString(R.string.statement_rapmOutAmount),
					baseVo.getRapmOutAmount());
			addItem(datas, getString(R.string.statement_rapmEndbal),
					baseVo.getRapmEndbal());
			addItem(datas, getString(R.string.statement_inCount),
					baseVo.getInCount());
			addItem(datas, getString(R.string.statement_outCount),
					baseVo.getOutCount());
			inside.setAdapter(new KeyValueNameNoLineAdapter(this, datas));
			// Cards are appended into a cleared layout, so the money card sits above the bank
			// money card.
			contentLayout.addView(view);
		}
	}

	/**
	 * Handles the query reply. The shared dialog is dismissed, then the full JSON text is mapped
	 * onto StatementVo and handed to showStatement.
	 */
	public void onStatementResult(JSONObject json) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		Gson gson = new Gson();
		StatementVo vo = gson.fromJson(json.toString(), StatementVo.class);
		showStatement(vo);
	}

	/**
	 * Appends one name and value row. Row order on screen follows the order of calls.
	 */
	private void addItem(List<KeyValueNameInfo> datas, String name, String value) {
		KeyValueNameInfo keyValueInfo = new KeyValueNameInfo();
		keyValueInfo.setName(name);
		keyValueInfo.setValue(value);
		datas.add(keyValueInfo);
	}

	/**
	 * 载入收银月结联网加载
	 */
	final void adjustNavHeight() {
		// app.progressDialog is one shared slot. Any open dialog is dismissed before a new
		// one takes its place.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject headJSONObject = new JSONObject();
		headJSONObject.put("action", "mobileMonthlyStatement");
		// The envelope names action and module. The filters go under paras on top of the base
		// parameters from CommonUtils.buildBaseParams.
		headJSONObject.put("module", "toQuery");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", orgCode);
		paras.put("year", year);
		paras.put("month", month);
		headJSONObject.put("paras", paras);
		// StatementCashierPrimaryCallback holds this activity so the reply can reach its handlers.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, headJSONObject,
				new StatementCashierPrimaryCallback(this));
	}

	/**
	 * 结账
	 */
	void sumUpStatement(String key, String detail) {
		// Posts doMonthSumpUp with the periodId saved by showStatement, or "" if no valid reply
		// has been shown yet.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject headJSONObject = new JSONObject();
		headJSONObject.put("action", "mobileMonthlyStatement");
		headJSONObject.put("module", "doMonthSumpUp");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", orgCode);
		paras.put("year", year);
		paras.put("month", month);
		paras.put("periodId", periodId);
		// app.currentUser must be set by now, or getUid throws NullPointerException.
		paras.put("userid", app.currentUser.getUid());
		// The pair is sent only when both key and detail are non-empty, so passing a null key
		// drops it.
		if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(detail)) {
			paras.put(key, detail);
		}
		headJSONObject.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, headJSONObject,
				new StatementCashierSecondaryCallback(this));
	}

	/**
	 * Handles the close-month reply. A missing code reads as 0 through optInt and so takes the
	 * toast path.
	 */
	public void onSumupResult(JSONObject json) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		// Only a code of 200 opens the info dialog with StatementCashierCancelListener. Any other code
		// shows a toast instead.
		if (json.optInt("code") == 200) {
			DialogHelper.showMessageDialogWithListener(this, json
					.optJSONObject("result").optJSONObject("datalist").optString("info"), "",
					new StatementCashierCancelListener(this));
		} else {
			Toaster.showToast(this, json.optString("message"));
		}
	}

	/**
	 * 反结账
	 */
	final void unSumupStatement() {
		// Same request as sumUpStatement without the optional pair, under module doUnMonthSumpUp
		// and answered through StatementCashierTertiaryCallback.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);
		JSONObject headJSONObject = new JSONObject();
		headJSONObject.put("action", "mobileMonthlyStatement");
		headJSONObject.put("module", "doUnMonthSumpUp");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", orgCode);
		paras.put("year", year);
		paras.put("month", month);
		paras.put("periodId", periodId);
		paras.put("userid", app.currentUser.getUid());
		headJSONObject.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, headJSONObject,
				new StatementCashierTertiaryCallback(this));
	}

	/**
	 * Handles the reopen reply. It mirrors onSumupResult apart from the listener given to the
	 * dialog.
	 */
	public void onUnSumupResult(JSONObject json) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		// Only a code of 200 opens the info dialog with StatementCashierDismissListener. Any other
		// code shows a toast instead.
		if (json.optInt("code") == 200) {
			DialogHelper.showMessageDialogWithListener(this, json
					.optJSONObject("result").optJSONObject("datalist").optString("info"), "",
					new StatementCashierDismissListener(this));
		} else {
			Toaster.showToast(this, json.optString("message"));
		}
	}
}
