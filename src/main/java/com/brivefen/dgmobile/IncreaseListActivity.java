package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractRentAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.vo.ContractRentVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Shows the rent-increase schedule for one contract: a header with the increase model, period and
 * rate, and a list of increase steps. The contract id and increase type come from the "fid" and
 * "type" extras. requestList posts the query, and IncreaseListRequestCallback passes the reply to
 * onListLoaded, which fills the header and list and toggles an empty-state placeholder. Pulling
 * from the top reloads through IncreaseListRefreshListener, and RefreshHandler can end the refresh
 * animation from a message.
 */
public class IncreaseListActivity extends BaseActivity {
	RefreshHandler handler;
	private PullToRefreshListView listView;
	private ContractRentAdapter adapter;
	private String contractId;
	private int increaseType;
	private TextView modelText;
	private TextView periodText;
	private TextView rateText;
	EmptyPlaceholder emptyView;
	boolean isLoading = false;
	/**
	 * While page is 1, each load clears the list before adding rows, so a reload replaces rather
	 * than appends.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_increaselist);
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("fid"))
			contractId = bundle.getString("fid");

		if (bundle.containsKey("type"))
			increaseType = bundle.getInt("type");

		showBackButton();
		setTitleText(Integer.valueOf(R.string.increase_title));

		// Creates the empty-state placeholder; this must happen before requestList, which hides it
		// at the start of every request.
		adjustNavHeight();

		handler = new RefreshHandler(this);

		modelText = (TextView) findViewById(R.id.tvIncreaseModel);
		periodText = (TextView) findViewById(R.id.tvIncreasePeriod);
		rateText = (TextView) findViewById(R.id.tvIncreaseRate);

		listView = (PullToRefreshListView) findViewById(R.id.tander_list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new IncreaseListRefreshListener(this));
		listView.setRefreshing(true);

		setupAdapter();

		requestList(1, null);
	}

	private void adjustNavHeight() {

		emptyView = new EmptyPlaceholder(this);
		emptyView.setContent(R.drawable.icon_gtasks_nor, R.string.nothing);
	}

	private void setupAdapter() {
		ArrayList<ContractRentVo.ContractRRDVo> items = new ArrayList<ContractRentVo.ContractRRDVo>();

		adapter = new ContractRentAdapter(this, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new IncreaseListItemClickListener(this));
	}

	/**
	 * Only fid and type select the data. pageIndex affects only isLoading, and the
	 * search-condition list is not put into the request.
	 */
	void requestList(int pageIndex, ArrayList<HashMap<String, Object>> items) {
		emptyView.postMessage(View.GONE);
		JSONObject object = new JSONObject();
		object.put("action", "mobileApproveService");
		object.put("module", "increasingBaseCycleList");

		JSONObject payload = CommonUtils.buildBaseParams(this);
		payload.put("fid", contractId);
		payload.put("type", increaseType);
		object.put("paras", payload);

		if (pageIndex == 1) {
			isLoading = false;
		}

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, object,
				new IncreaseListRequestCallback(this));
	}

	/**
	 * A null result or datalist leaves length at 0, so the empty placeholder is shown just as it
	 * is for an empty list.
	 */
	public void onListLoaded(JSONObject body) {
		listView.onRefreshComplete();

		int length = 0;

		if (!body.isNull("result")) {
			JSONObject resultObject = body.getJSONObject("result");
			if (!resultObject.isNull("datalist")) {
				JSONObject datalist = resultObject.getJSONObject("datalist");

				JSONArray list = datalist.getJSONArray("list");
				length = list.length();
				List<ContractRentVo.ContractRRDVo> items = adapter.getRentDetails();
				if (page == 1) {
					items.clear();
				}

				// Read with optString, so a missing header key does not fail the way the getString
				// calls below would.
				modelText.setText(datalist.optString("increaseModel"));
				periodText.setText(datalist.optString("increasePeriod"));
				rateText.setText(datalist.optString("increaseRate"));

				for (int i = 0; i < length; i++) {
					JSONObject item = list.getJSONObject(i);
					// ContractRRDVo is an inner class of ContractRentVo, so each row needs a fresh
					// outer instance.
					ContractRentVo.ContractRRDVo contractRRDVo = (new ContractRentVo()).new ContractRRDVo();
					contractRRDVo.setSegmentNO(item.getString("no"));

					// Every row is flagged as an increase row; incDate supplies the start date and
					// incrementalRate fills the ysk field.
					contractRRDVo.setIsincrease(true);
					contractRRDVo.setStartDate(item.getString("incDate"));
					contractRRDVo.setYsk(item.getString("incrementalRate"));

					items.add(contractRRDVo);
				}

				adapter.notifyDataSetChanged();
			}
		}

		if (length > 0) {
			emptyView.postMessage(View.GONE);
		} else {
			emptyView.postMessage(View.VISIBLE);
		}
	}

	static class RefreshHandler extends Handler {
		WeakReference<IncreaseListActivity> activityRef;

		RefreshHandler(IncreaseListActivity activity) {
			activityRef = new WeakReference<IncreaseListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			IncreaseListActivity activity = activityRef.get();
			// Ends the pull-to-refresh spinner, whatever the message contents.
			activity.listView.onRefreshComplete();
		}
	}

}
