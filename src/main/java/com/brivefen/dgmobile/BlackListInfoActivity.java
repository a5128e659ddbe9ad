/*
 * Builds the query for one card number, posts it to rmisAppUrl, and renders the parsed reply into
 * a pull-to-refresh list with a details block above it. onCreate wires the views and starts the
 * first query, and each pull runs getBlackListData again. On success the callback calls
 * showBlackList; on timeout it only ends the refresh and shows a toast. The record rows are
 * cleared and refilled through the list returned by adapter.getItem() on each successful reply.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BlackListInfoAdapter;
import com.brivefen.dgmobile.adapter.BlackListInfoDetailsAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.DataContent;
import com.brivefen.dgmobile.data.BlackListInfo;
import com.brivefen.dgmobile.data.BlackListInfoDetails;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.util.Toaster;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 黑名单记录: the black-list records of the ID or licence number that BlackListHomeActivity hands
 * on as "card_no". The reply's result.datalist holds the records (startDate, endDate, type), shown
 * in the list; result.details, when present, holds the subject's lines (code, record, name), shown
 * above it. With no record the "no record" placeholder shows.
 */
public class BlackListInfoActivity extends BaseActivity {

	public static final String INTENT_CARD_NO = "card_no";

	/**
	 * Stays empty when the intent carries no card_no, and the query is then sent with an empty
	 * card_no.
	 */
	private String cardNo = "";
	private LinearLayout detailsLayout;
	private PullToRefreshListView mListView;
	private BlackListInfoAdapter adapter;
	private LinearLayout llNothing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen shares its layout with PreparationContractPaymentListActivity, whose ids were
		// made for it.
		setContentView(R.layout.activity_preparation_contract_payment_list);
		setTitleText("黑名单记录");
		showBackButton();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey(INTENT_CARD_NO)) {
			cardNo = bundle.getString(INTENT_CARD_NO);
		}

		detailsLayout = (LinearLayout) findViewById(R.id.LLBlackList);
		llNothing = (LinearLayout) findViewById(R.id.llNothing2);
		((ImageView) findViewById(R.id.ivNothing2)).setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
		((TextView) findViewById(R.id.tvNothing2)).setText(R.string.nothing_black_list_record);

		mListView = (PullToRefreshListView) findViewById(R.id.myBlackListView);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getBlackListData();
			}
		});
		adapter = new BlackListInfoAdapter(this, new ArrayList<BlackListInfo>());
		mListView.setAdapter(adapter);

		// Shows the refresh indicator before the first query, because both showBlackList and the
		// timeout path call onRefreshComplete to hide it.
		mListView.setRefreshing(true);
		getBlackListData();
	}

	/**
	 * 查询黑名单记录
	 */
	private void getBlackListData() {
		// Hides the placeholder while a query runs; showBlackList shows it again only if the
		// refilled list is empty.
		llNothing.setVisibility(View.GONE);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("action", DataContent.BLACK_LIST_ACTION);
		jsonParams.put("module", DataContent.BLACK_LIST_MODULE);
		JSONObject paras = new JSONObject();
		paras.put("card_no", cardNo);
		// Reads uid and token from app.currentUser on every request, so a query requires a current
		// user.
		paras.put("uid", app.currentUser.getUid());
		paras.put("token", app.currentUser.getToken());
		jsonParams.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonParams, new HttpResponseCallback() {
			@Override
			public void onSuccess(Context context, Object result) {
				super.onSuccess(context, result);
				showBlackList(new JSONObject(result.toString()));
			}

			@Override
			public void onSendOverTime(Context context, Object result) {
				super.onSendOverTime(context, result);
				mListView.onRefreshComplete();
				Toaster.showToastRes(BlackListInfoActivity.this, R.string.app_error_overtime);
			}
		});
	}

	/**
	 * 根据返回结果刷新列表
	 */
	void showBlackList(JSONObject res) {
		// Ends the pull animation first, so an error reply does not leave the list spinning.
		mListView.onRefreshComplete();
		// A code other than 200 shows the server message and leaves the previous rows and details
		// as they were.
		if (res.optInt("code") != 200) {
			Toaster.showToast(this, res.optString("message"));
			return;
		}
		Gson gson = new Gson();
		JSONObject result = res.optJSONObject("result");
		List<BlackListInfo> records = adapter.getItem();
		records.clear();
		// A missing result or datalist leaves the list empty, which later shows the placeholder.
		JSONArray datalist = result == null ? null : result.optJSONArray("datalist");
		for (int i = 0; datalist != null && i < datalist.length(); i++) {
			records.add(gson.fromJson(datalist.getJSONObject(i).toString(), BlackListInfo.class));
		}
		adapter.notifyDataSetChanged();

		// Details are rebuilt from scratch on each reply: old views are removed, and each row view
		// comes from the adapter's getView with no view to reuse and is added to the LinearLayout
		// directly.
		detailsLayout.removeAllViews();
		List<BlackListInfoDetails> details = new ArrayList<BlackListInfoDetails>();
		JSONArray detailArray = result == null ? null : result.optJSONArray("details");
		for (int i = 0; detailArray != null && i < detailArray.length(); i++) {
			details.add(gson.fromJson(detailArray.getJSONObject(i).toString(), BlackListInfoDetails.class));
		}
		BlackListInfoDetailsAdapter detailsAdapter = new BlackListInfoDetailsAdapter(this, details);
		for (int i = 0; i < detailsAdapter.getCount(); i++) {
			detailsLayout.addView(detailsAdapter.getView(i, null, detailsLayout));
		}

		// Only the records decide the placeholder, so details alone do not hide it.
		llNothing.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
