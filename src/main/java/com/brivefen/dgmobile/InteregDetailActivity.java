/*
 * Shows the details of one intended-person record, selected by the "fid" extra. onCreate sets up
 * an empty key/value list and immediately sends the request under a progress dialog.
 * InteregDetailRequestCallback returns the reply to onDetailLoaded. There, Gson maps the JSON to
 * InteregDetailVo; plain fields become list rows, and the tenant, partners and attachment entries
 * become clickable rows appended to a separate container. The progress dialog is kept on the
 * shared application object, so any dialog still showing is dismissed before a new one is opened.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.InteregDetailVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class InteregDetailActivity extends BaseActivity {
	private InsideListview detailList;
	private KeyValueNameAdapter adapter;
	private LinearLayout extraContainer;
	private String contractId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_intereg_detail);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("fid"))
				contractId = bundle.getString("fid");
		}

		showBackButton();
		setTitleText(Integer.valueOf(R.string.intper_register_detail));

		detailList = (InsideListview) findViewById(R.id.lvList);
		adapter = new KeyValueNameAdapter(this,
				new ArrayList<KeyValueNameInfo>());
		detailList.setAdapter(adapter);

		extraContainer = (LinearLayout) findViewById(R.id.llSet);
		adjustNavHeight();
	}

	/**
	 * Shows a cancelable wait dialog and posts the "intendedPersonInfo" query with the contract
	 * id. Closing the dialog is left to onDetailLoaded.
	 */
	private void adjustNavHeight() {

		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tips_wait), true, true);

		JSONObject object = new JSONObject();
		object.put("action", "mobileApproveService");
		object.put("module", "intendedPersonInfo");

		JSONObject payload = CommonUtils.buildBaseParams(this);
		payload.put("fid", contractId);

		object.put("paras", payload);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, object,
				new InteregDetailRequestCallback(this));
	}

	public void onDetailLoaded(JSONObject body) {
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			app.dismissProgressDialog();
		}

		// The reply is converted back to text so Gson can bind it into the typed value object in a
		// single pass.
		String parseResultString = body.toString();
		Gson gson = new Gson();
		InteregDetailVo interegDetailVo = gson.fromJson(parseResultString,
				InteregDetailVo.class);

		List<KeyValueNameInfo> items = new ArrayList<KeyValueNameInfo>();

		List<InteregDetailVo.ListVo> list = interegDetailVo.getResult().getDatalist().getList();
		// A missing list is treated as empty so that the tenant row can still be added below.
		if (list == null) {
			list = new ArrayList<InteregDetailVo.ListVo>();
		}
		for (InteregDetailVo.ListVo listVo : list) {
			KeyValueNameInfo keyValueNameInfo = new KeyValueNameInfo();
			keyValueNameInfo.setKey(listVo.getKey());
			keyValueNameInfo.setName(listVo.getName());
			keyValueNameInfo.setValue(listVo.getValue());
			items.add(keyValueNameInfo);
		}

		ArrayList<InteregDetailVo.OldLesseeListVo> oldLesseeList = (ArrayList<InteregDetailVo.OldLesseeListVo>) interegDetailVo
				.getResult().getDatalist().getOldLesseeList();

		// An old lessee gets a clickable "view" row in the extra container that opens the lessee
		// list. Otherwise, the tenant text becomes an ordinary list row with an empty key.
		if (interegDetailVo.getResult().getDatalist().isOldLessee()) {
			View detailItemView = View.inflate(this,
					R.layout.keyvaluname_list_item, null);
			TextView namesTextView = (TextView) detailItemView
					.findViewById(R.id.names);
			TextView valuesTextView = (TextView) detailItemView
					.findViewById(R.id.values);
			namesTextView.setText(getString(R.string.tenant));
			valuesTextView.setText(getString(R.string.checkview));
			valuesTextView.setTextColor(getResources().getColorStateList(
					R.color.intereg_bule));
			valuesTextView.setOnClickListener(new InteregDetailTenantClickListener(this, oldLesseeList));
			extraContainer.addView(detailItemView);
		} else {
			KeyValueNameInfo keyValueNameInfo = new KeyValueNameInfo();
			keyValueNameInfo.setKey("");
			keyValueNameInfo.setName(getString(R.string.tenant));
			keyValueNameInfo.setValue(interegDetailVo.getResult()
					.getDatalist().getOldLesseeText());
			items.add(keyValueNameInfo);
		}

		// Called after the tenant branch so that a plain tenant row, when present, appears last in
		// the list.
		adapter.setItems(items);

		ArrayList<InteregDetailVo.PartnersVo> partnerList = (ArrayList<InteregDetailVo.PartnersVo>) interegDetailVo
				.getResult().getDatalist().getPartners();
		// The partners row is added only when at least one partner is present.
		if (partnerList != null && partnerList.size() > 0) {
			View detailItemView = View.inflate(this,
					R.layout.keyvaluname_list_item, null);
			TextView namesTextView = (TextView) detailItemView
					.findViewById(R.id.names);
			TextView valuesTextView = (TextView) detailItemView
					.findViewById(R.id.values);
			namesTextView.setText(getString(R.string.partners));
			valuesTextView.setText(getString(R.string.checkview));
			valuesTextView.setTextColor(getResources().getColorStateList(
					R.color.intereg_bule));
			valuesTextView.setOnClickListener(new InteregDetailPartnersClickListener(
					this, partnerList));
			extraContainer.addView(detailItemView);
		}

		String filepath = interegDetailVo.getResult().getDatalist()
				.getIdcardFilepath();
		String filename = interegDetailVo.getResult().getDatalist()
				.getFileName();
		// The attachment row needs both a file path and a file name, and its click listener
		// receives both.
		if (!StringUtils.isEmpty(filepath) && !StringUtils.isEmpty(filename)) {
			View detailItemView = View.inflate(this,
					R.layout.keyvaluname_list_item, null);
			TextView namesTextView = (TextView) detailItemView
					.findViewById(R.id.names);
			TextView valuesTextView = (TextView) detailItemView
					.findViewById(R.id.values);
			namesTextView.setText(getString(R.string.attachment));
			valuesTextView.setText(getString(R.string.click_to_see));
			valuesTextView.setTextColor(getResources().getColorStateList(
					R.color.intereg_bule));
			valuesTextView.setOnClickListener(new InteregDetailFileClickListener(
					this, filename, filepath));
			extraContainer.addView(detailItemView);
		}
	}
}
