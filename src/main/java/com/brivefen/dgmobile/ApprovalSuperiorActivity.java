/*
 * Loads a single list from the selectList module and shows it, or an empty placeholder when
 * nothing comes back. The setup order matters: the placeholder and the list view must exist before
 * loadList runs, because loadList hides the placeholder and onListResponse fills the adapter.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;

import com.brivefen.dgmobile.adapter.ApprovalSuperiorAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.vo.ApprovalSuperiorVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ApprovalSuperiorActivity extends BaseActivity {

	private EmptyPlaceholder emptyView;

	CallbackHandler handler;

	PullToRefreshListView listView;

	ApprovalSuperiorAdapter adapter;
	String titleString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_superior);
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("TitleString")) {
				// Without this extra the title stays an empty string.
				titleString = bundle.getString("TitleString");
			}
		}

		setTitleText(titleString);

		showBackButton();

		initEmptyView();
		initListView();
		loadList();
	}

	private void initListView() {

		listView = (PullToRefreshListView) findViewById(R.id.mListView);

		handler = new CallbackHandler(this, new ApprovalSuperiorHandlerCallback(
				this));

		adapter = new ApprovalSuperiorAdapter(this,
				new ArrayList<ApprovalSuperiorVo.DatalistVo>());
		// Pull-to-refresh is disabled, so the list is loaded once per screen; onRefreshComplete in
		// onListResponse has no pull to end.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ApprovalSuperiorItemClickListener(
				ApprovalSuperiorActivity.this));
	}

	private void initEmptyView() {
		emptyView = new EmptyPlaceholder(this);
		emptyView.setContent(R.drawable.icon_gtasks_nor, R.string.notodo);
	}

	private void loadList() {

		// The placeholder is hidden while the request is in flight, so an earlier empty state does
		// not show during loading.
		emptyView.postMessage(View.GONE);

		JSONObject params = new JSONObject();

		params.put("action",
				"mobileStatisticalFormService");
		params.put("module", "selectList");

		JSONObject paras = CommonUtils
				.buildBaseParams(this);

		params.put("paras", paras);

		HttpRequestHelper.post(this,
				AppConfig.rmisAppRsaUrl, params,
				new ApprovalSuperiorRequestCallback(this));
	}

	/**
	 * Maps the whole reply onto ApprovalSuperiorVo with Gson. A null or empty datalist shows the
	 * placeholder and leaves the adapter's earlier items in place.
	 */
	public void onListResponse(JSONObject json) {
		Gson gson = new Gson();
		ApprovalSuperiorVo companyVo = gson.fromJson(json.toString(),
				ApprovalSuperiorVo.class);

		List<ApprovalSuperiorVo.DatalistVo> places = companyVo.getResult().getDatalist();

		if (places != null && places.size() > 0) {
			emptyView.postMessage(View.GONE);
			adapter.setItems(places);
		} else {
			emptyView.postMessage(View.VISIBLE);
		}

		listView.onRefreshComplete();
	}

}
