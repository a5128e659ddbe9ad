/*
 * Shows the header and a paged list of detail rows for one record picked by the jmid extra. The
 * first page is requested right after setup while a progress dialog shows. onDetailResponse parses
 * each reply: it updates the paging fields, refills the header text and appends rows to detailList
 * before handing that list to the adapter. Its finally block ends both the dialog and the
 * pull-to-refresh, whether parsing succeeds or throws.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ApprovalChangeDetailAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ApprovalChangeSDetailInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ApprovalSturtsDetailActivity extends BaseActivity {

	private PullToRefreshScrollView scrollView;
	private TextView dateView;
	private TextView nameView;
	private TextView unitView;

	private InsideListview listView;

	private ApprovalChangeDetailAdapter adapter;

	ActivityHandler handler;

	private String jmId = "";

	boolean hasMore = false;
	/**
	 * Holds the page number reported back by the server, not the one requested, and is set only
	 * when the reply has a condition block.
	 */
	int currentPage = 0;

	/**
	 * Rows from every loaded page accumulate here; the adapter gets this same list after each
	 * reply.
	 */
	private List<ApprovalChangeSDetailInfo> detailList = new ArrayList<ApprovalChangeSDetailInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approvalcontract_sturts);
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("jmid")) {
				jmId = bundle.getString("jmid");
			}
		}

		showBackButton();

		setTitleText(Integer.valueOf(R.string.contract_approval_change_more_sturts));

		dateView = (TextView) findViewById(R.id.asset_contract_redate);
		nameView = (TextView) findViewById(R.id.contract_collect_name);
		unitView = (TextView) findViewById(R.id.apply_collect_unit);
		listView = (InsideListview) findViewById(R.id.collectListView);
		listView.setFocusable(false);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.mScrollView);
		// BOTH turns on pulling from the top and from the bottom of the scroll view.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);

		handler = new ActivityHandler(this);

		initAdapter();

		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.app_geting), true, true);

		loadPage(1);
	}

	/**
	 * Page size is fixed at 20 rows; the reply is parsed by onDetailResponse.
	 */
	void loadPage(int page) {
		JSONObject params = new JSONObject();
		params.put("action", "mobileApproveService");
		params.put("module", "queryAbatementSituation");

		JSONObject paras = CommonUtils
				.buildBaseParams(this);

		paras.put("jmid", jmId);
		paras.put("page", page);
		paras.put("count", 20);

		params.put("paras", paras);

		HttpRequestHelper.post(this,
				AppConfig.rmisAppRsaUrl, params,
				new SturtsDetailCallback(this));
	}

	public void onDetailResponse(JSONObject json) {
		try {
			if (!json.getJSONObject("result")
					.isNull("condition")) {
				JSONObject condition = json.getJSONObject("result")
						.getJSONObject("condition");
				currentPage = condition.getInt("page");
				int count = condition.getInt("count");
				int total = condition.getInt("total");

				// A first page, or a total of zero, replaces the rows instead of appending, so a
				// pull from the top does not duplicate entries.
				if (currentPage == 1 || total == 0) {
					detailList.clear();
				}
				// Example: count 20, page 2, total 35 gives 40 >= 35, so hasMore becomes true;
				// with total 50 it becomes false.
				if (count * currentPage >= total) {
					hasMore = true;
				} else {
					hasMore = false;
				}
			}

			if (!json.getJSONObject("result")
					.isNull("datalist")) {
				JSONObject datalist = json.getJSONObject("result")
						.getJSONObject("datalist");
				String unit = datalist.getString("organization_name");
				String date = datalist.getString("record_date");
				String name = datalist.getString("receivable_name");

				dateView.setText(date);
				nameView.setText(name);
				unitView.setText(unit);

				JSONArray detail = datalist
						.getJSONArray("detail");
				ApprovalChangeSDetailInfo info = null;
				// Every detail object must have all seven keys: getString throws on a missing one,
				// which skips the rest of the parsing and leaves the adapter unchanged for this
				// reply.
				for (int i = 0; i < detail.length(); i++) {
					info = new ApprovalChangeSDetailInfo();
					info.setAccount_receivable_date(detail.getJSONObject(i).getString(
							"account_receivable_date"));
					info.setNew_account_receivable(detail.getJSONObject(i).getString(
							"new_account_receivable"));
					info.setEnd_date(detail.getJSONObject(i).getString("end_date"));
					info.setIsbill(detail.getJSONObject(i).getString("isbill"));
					info.setStart_date(detail.getJSONObject(i).getString("start_date"));

					info.setReduce_amt(detail.getJSONObject(i).getString("reduce_amt"));
					info.setOld_account_receivable(detail.getJSONObject(i)
							.getString("old_account_receivable"));

					detailList.add(info);
				}

				adapter.setDetails(detailList);
			}

		} catch (Exception e) {
			// The finally block still runs after this return, so the dialog and the refresh
			// indicator are cleared even when parsing fails.
			return;
		} finally {
			app.dismissProgressDialog();
			scrollView.onRefreshComplete();
		}
	}

	private void initAdapter() {
		adapter = new ApprovalChangeDetailAdapter(this,
				new ArrayList<ApprovalChangeSDetailInfo>());
		listView.setAdapter(adapter);
		scrollView
				.setOnRefreshListener(new ApprovalSturtsDetailRefreshListener(
						ApprovalSturtsDetailActivity.this));
		listView.setOnItemClickListener(new ApprovalSturtsDetailItemClickListener(
				ApprovalSturtsDetailActivity.this));

	}

	/** Hides the progress dialog and ends the pull-to-refresh on any message. */
	static class ActivityHandler extends Handler {

		/**
		 * A weak reference lets a pending message not keep the activity alive.
		 */
		WeakReference<ApprovalSturtsDetailActivity> activityRef;

		ActivityHandler(ApprovalSturtsDetailActivity activity) {
			activityRef = new WeakReference<ApprovalSturtsDetailActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);

			ApprovalSturtsDetailActivity activity = activityRef.get();

			activity.app.dismissProgressDialog();
			activity.scrollView.onRefreshComplete();
		}
	}
}
