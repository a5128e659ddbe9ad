/*
 * Shows a checkable list of items for the record passed in the "cfid" extra, and lets the user
 * approve or revoke the checked ones by posting to AppConfig.rmisAppRsaUrl. Every request has the
 * shape action/module/paras, with paras started by CommonUtils.buildBaseParams. onCreate builds
 * the list around an empty adapter, shows the shared app.progressDialog and calls loadList. Both
 * actions collect the fid of each checked adapter item and refuse with a toast when none is
 * checked; otherwise they show the dialog before posting. The public on...Response methods take a
 * reply JSON, dismiss the dialog and toast its info or message.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivefen.dgmobile.adapter.InteregListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.InteregListVo;
import com.brivefen.dgmobile.vo.InteregListVo.DatalistVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class InteregListActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	/**
	 * Value of the "cfid" extra, null when absent; loadList and approve send it as "fid".
	 */
	private String currentFid;

	private InteregListAdapter adapter;

	/**
	 * Select-all box; its click copies its own checked state onto every loaded item.
	 */
	CheckBox checkBoxAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intereg_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("cfid")) {
			currentFid = bundle.getString("cfid");
		}

		showBackButton();
		setTitleText(Integer.valueOf(R.string.intper_register));

		listView = (InsideListview) this.findViewById(R.id.lvList);
		adapter = new InteregListAdapter(this, new ArrayList<DatalistVo>());
		adapter.setListener(new InteregListSwitchListener(this));
		listView.setAdapter(adapter);
		checkBoxAll = (CheckBox) findViewById(R.id.cbAll);
		checkBoxAll.setOnClickListener(this);
		findViewById(R.id.tvApproval).setOnClickListener(this);
		findViewById(R.id.tvCancel).setOnClickListener(this);

		// onListResponse dismisses this dialog if it is still showing.
		app.progressDialog = ProgressDialog.show(
				InteregListActivity.this,
				null,
				getString(R.string.tips_wait), true, true);

		loadList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cbAll:
			// Sets each item to the box's new state rather than toggling it, so a mixed selection
			// becomes all checked or all unchecked.
			for (DatalistVo vo : adapter.getItems()) {
				vo.setChecked(((CheckBox) v).isChecked());
			}

			adapter.notifyDataSetChanged();
			break;
		case R.id.tvApproval:
			// Plain approval passes a null selectId, so the extra selectKey parameter is skipped.
			approve(null, false);
			break;
		case R.id.tvCancel:
			// tvCancel runs adjustNavHeight, which posts intendedPersonUnApprove for the checked
			// items.
			adjustNavHeight();
			break;
		}
	}

	/**
	 * Posts intendedPersonApprove for the fids of all checked items. When selectId is non-empty it
	 * becomes an extra parameter key whose value is isWan. For example, a selectKey of k with
	 * isWan true adds k=true next to fid and fids.
	 */
	void approve(String selectId, boolean isWan) {
		List<String> checkedList = new ArrayList<String>();
		for (DatalistVo vo : adapter.getItems()) {
			if (vo.isChecked()) {
				checkedList.add(vo.getFid());
			}
		}

		// An empty selection only shows a hint and sends nothing, so no dialog is opened.
		if (checkedList.size() <= 0) {
			Toaster.showToast(this,
					getString(R.string.tips_approval_inter_choese));
		} else {
			app.progressDialog = ProgressDialog.show(
					InteregListActivity.this,
					null,
					getString(R.string.tips_wait), true, true);
			JSONObject requestJson = new JSONObject();
			requestJson.put("action", "mobileApproveService");
			requestJson.put("module", "intendedPersonApprove");

			JSONObject paramJson = CommonUtils
					.buildBaseParams(InteregListActivity.this);
			paramJson.put("fid", currentFid);
			paramJson.put("fids", checkedList);

			if (!StringUtils.isEmpty(selectId)) {
				paramJson.put(selectId, isWan);
			}

			requestJson.put("paras", paramJson);
			HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl,
					requestJson, new InteregListRequestCallback(
							InteregListActivity.this));
		}
	}

	/**
	 * Reads code, then result.datalist. With showSelect set the list is not reloaded; instead a
	 * confirm dialog shows info and hands selectKey to InteregListDeleteCallback. Otherwise the
	 * list reloads and info is toasted. The dialog is dismissed after either branch, including a
	 * failure that toasts message.
	 */
	public void onApproveResponse(JSONObject result) {
		if (result.optInt("code") == 200) {
			JSONObject resultJson = result.optJSONObject("result");
			JSONObject dataJson = resultJson.optJSONObject("datalist");
			if (dataJson.optBoolean("showSelect")) {
				String wan = dataJson.optString("selectKey");
				AlertViewFactory.showDefaultConfirm(InteregListActivity.this,
						dataJson.optString("info"), new InteregListDeleteCallback(
								InteregListActivity.this, wan));
			} else {
				loadList();
				Toaster.showToast(InteregListActivity.this,
						dataJson.optString("info"));
			}
		} else {
			String errorMsg = result.optString("message");
			Toaster.showToast(this, errorMsg);
		}

		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
	}

	/**
	 * Posts intendedPersonUnApprove for the checked items; unlike approve, it sends only fids,
	 * without the current fid.
	 */
	private void adjustNavHeight() {
		List<String> checkedList = new ArrayList<String>();
		for (DatalistVo vo : adapter.getItems()) {
			if (vo.isChecked()) {
				checkedList.add(vo.getFid());
			}
		}
		if (checkedList.size() <= 0) {
			Toaster.showToast(this,
					getString(R.string.tips_approval_inter_choese));
		} else {
			app.progressDialog = ProgressDialog.show(
					InteregListActivity.this,
					null,
					getString(R.string.tips_wait), true, true);
			JSONObject requestJson = new JSONObject();
			requestJson.put("action", "mobileApproveService");
			requestJson.put("module", "intendedPersonUnApprove");

			JSONObject paramJson = CommonUtils
					.buildBaseParams(InteregListActivity.this);
			paramJson.put("fids", checkedList);
			requestJson.put("paras", paramJson);
			HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl,
					requestJson, new InteregListLoadCallback(
							InteregListActivity.this));
		}
	}

	/**
	 * Dismisses the dialog before anything else. On code 200 it then reloads the list and toasts
	 * result.datalist.info; any other code toasts message.
	 */
	public void onUnapproveResponse(JSONObject result) {
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}

		if (result.optInt("code") == 200) {
			loadList();
			JSONObject data = result.optJSONObject("result");
			JSONObject list = data.optJSONObject("datalist");
			Toaster.showToast(InteregListActivity.this, list.optString("info"));
		} else {
			String errorMsg = result.optString("message");
			Toaster.showToast(this, errorMsg);
		}
	}

	/**
	 * Fetches the items for currentFid. It opens no dialog of its own and relies on one already
	 * opened by the caller.
	 */
	private void loadList() {
		JSONObject requestJson = new JSONObject();
		requestJson.put("action", "mobileApproveService");
		requestJson.put("module", "intendedPersonList");

		JSONObject paramJson = CommonUtils.buildBaseParams(this);
		paramJson.put("fid", currentFid);
		requestJson.put("paras", paramJson);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestJson,
				new InteregListCountCallback(this));
	}

	/**
	 * Maps the whole reply onto InteregListVo with Gson, without checking code. A null datalist
	 * leaves the current items and their checked flags untouched.
	 */
	public void onListResponse(JSONObject data) {
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}

		Gson gson = new Gson();
		InteregListVo measureUnitList = gson.fromJson(data.toString(),
				InteregListVo.class);
		if (measureUnitList.getResult().getDatalist() != null) {
			adapter.setItems(measureUnitList.getResult().getDatalist());
		}
	}
}
