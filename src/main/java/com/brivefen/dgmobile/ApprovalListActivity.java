/*
 * Lists pending approvals, or statistical reports when type is "BBLB", in a pull-to-refresh list
 * loaded page by page. requestList builds one of two request shapes from the type and the saved
 * filter conditions in listItems, or builds a request from doMessageUrl when doMessage is set, and
 * then posts it. onListResponse parses report rows field by field, while onApprovalResponse maps
 * approval rows through Gson. Both clear the list on page 1, update page and hasMore, append rows,
 * and show an empty placeholder whose text depends on state. A result for request 1009 replaces
 * the conditions and reloads page 1; request 1002 reloads and sets needRefresh.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.brivefen.dgmobile.adapter.ReportApprovalListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.UrlParamBuilder;
import com.brivefen.dgmobile.vo.ApprovalVo;
import com.brivefen.dgmobile.vo.ReportListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 代办列表
 * 
 */
public class ApprovalListActivity extends BaseActivity implements
		View.OnClickListener {

	private String doMessageUrl = "";
	/**
	 * When true, requestList drops the request it built and uses one built from doMessageUrl; a
	 * returned filter result for 1009 turns it off.
	 */
	private boolean doMessage = false;
	boolean hasMore = false;
	/**
	 * Overwritten from each response's condition block, so it holds the last page the server
	 * reported.
	 */
	int page = 0;
	PullToRefreshListView listView;
	ReportApprovalListAdapter adapter;
	String type = "";
	int reportType = 1;
	private String job = "";
	private EmptyPlaceholder emptyView;
	/**
	 * Each entry needs non-null "key" and "value", because requestList calls toString on both.
	 */
	ArrayList<HashMap<String, Object>> listItems = new ArrayList<>();// 查询条件
	/**
	 * State filter, 1 by default; it also picks the text of the empty placeholder.
	 */
	private int state = 1;
	
	boolean needRefresh = false;
	private ApprovalVo approvalVo;
	CallbackHandler commonAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		setContentView(R.layout.activity_approval_list);
		adjustNavHeight();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The returned conditions replace listItems entirely and the list reloads from page 1.
			if (requestCode == 1009) {
				Bundle returnBundle = data.getExtras();
				if (returnBundle != null) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) returnBundle.getSerializable(AppConfig.EXTRA_RESULT);
					if (items != null) {
						doMessage = false;
						listItems = items; // 保存查询条件
						listView.setRefreshing(true);
						requestList(1);
					}
				}
			} else if (requestCode == 1002) {
				listView.setRefreshing(true);
				requestList(1);
				needRefresh = true;
			}
		}
	}

	private void adjustNavHeight() {

		String title = "";
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			if (localBundle.containsKey("TitleString")) {
				title = localBundle.getString("TitleString");
			}

			if (localBundle.containsKey("type")) {
				type = localBundle.getString("type");
			}

			if (localBundle.containsKey("report_type")) {
				reportType = localBundle.getInt("report_type");
			}

			if (localBundle.containsKey("do_message")) {
				doMessage = localBundle.getBoolean("do_message");
			}

			if (localBundle.containsKey("do_message_url")) {
				doMessageUrl = localBundle.getString("do_message_url");
			}

			if (localBundle.containsKey("job")) {
				job = localBundle.getString("job");
			}

			if (localBundle.containsKey("listItem")) {
				listItems = (ArrayList<HashMap<String, Object>>) localBundle.getSerializable("listItem");
			}
		}
		setTitleText(title);
		setBackListener(new ApprovalListCloseListener(this));
		// The search icon is shown only when no preset conditions came with the intent.
		if (localBundle == null || !localBundle.containsKey("listItem")) {
			setRightIcon(R.drawable.icon_search, new ApprovalListSearchClickListener(this));
		}

		// emptyView and the adapter must exist before requestList, which touches the placeholder
		// and whose responses fill the adapter.
		initEmptyView();

		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		initRefresh();
		adapter = new ReportApprovalListAdapter(this, new ArrayList<>(), type);
		listView.setAdapter(adapter);
		requestList(1);
	}

	private void initEmptyView() {
		emptyView = new EmptyPlaceholder(this);

		if ("BBLB".equals(type)) {
			emptyView.setContent(R.drawable.icon_not, R.string.nothing);
		} else {
			emptyView.setContent(R.drawable.icon_not, R.string.notodo);
		}
		
	}
	
	private void initRefresh() {
		// Wraps ApprovalListMessageHandler for this activity in a CallbackHandler.
		commonAdapter = new CallbackHandler(ApprovalListActivity.this, new ApprovalListMessageHandler(this));
		// Set a listener to be invoked when the list should be refreshed.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ApprovalListRefreshListener(this));

		listView.setRefreshing(true);

		listView.setOnItemClickListener(new ApprovalListItemClickListener(this));
	}

	void requestList(int page) {
		
		emptyView.postMessage(View.GONE);
		JSONObject requestObject = new JSONObject();
		// "BBLB" reports use the statistical form module with organisation, state, report type and
		// an optional job; other types go to the approve list with type.
		if ("BBLB".equals(type)) {
			requestObject.put("action", "mobileStatisticalFormService");
			requestObject.put("module", "queryList");
		
			// 筛选状态 报告类型
			JSONObject paras = CommonUtils.buildLinkConditionParams(this, listItems, page, 20);
			// Takes the first "state" entry, and a non-numeric value falls back to 1: "2" gives 2,
			// "x" gives 1. With no conditions state is 1; with conditions but no "state" key it
			// keeps its previous value.
			if(listItems != null && listItems.size()>0) {
				for(int i=0; i<listItems.size(); i++) {
					String name = listItems.get(i).get("key").toString();
					String value=  listItems.get(i).get("value").toString();
					if(name.equals("state")) {
						try {
						state = Integer.parseInt(value);
						}catch(Exception e) {
							state = 1;
						}
						break;
					}
				}
				
				
			} else {
				state = 1;
			}
			
			paras.put("orgCode", app.currentUser.getOrganCODE());
			paras.put("state", state);
			paras.put("report_type", reportType);

			if (!StringUtils.isEmpty(job)) {
				paras.put("job", job);
			}
			requestObject.put("paras", paras);
			
		} else {
			requestObject.put("action", "mobileApproveService");
			requestObject.put("module", "queryApproveList");
			// Conditions, page number and a page size of 20 go into the base parameters.
			JSONObject paras = CommonUtils.buildLinkConditionParams(this, listItems, page, 20);
			if(listItems != null && listItems.size()>0) {
				for(int i=0; i<listItems.size(); i++) {
					String name = listItems.get(i).get("key").toString();
					String value=  listItems.get(i).get("value").toString();
					if(name.equals("state")) {
						try {
							state = Integer.parseInt(value);
						}catch(Exception e) {
							state = 1;
						}
						break;
					}
				}
				
				
			} else {
				state = 1;
			}
			
			paras.put("type", type);
			requestObject.put("paras", paras);
		}
		
		// A fresh load resets hasMore before the response sets it again.
		if (page == 1) {
			this.hasMore = false;
		}

		// 请求查询
		if (doMessage) {
			// Replaces the request built above entirely, so the type-based parameters are not
			// sent; it still posts to the same URL.
			requestObject = UrlParamBuilder.buildRequest(doMessageUrl, app, listItems, String.valueOf(page));
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject, new ApprovalListCallback(this));
	}

	public void onListResponse(JSONObject response) {
		JSONObject result = response.getJSONObject("result");
		org.json.me.JSONArray datalist = new org.json.me.JSONArray();
		if(result != null && result.has("datalist")) {
			datalist = result.getJSONArray("datalist");
		}
		
		JSONObject condition = null;
		if(result != null && result.has("condition")){
			condition = result.getJSONObject("condition");
		}
		
		int countNum = 0;
		int totalNum = 0;
		// Without a condition block, page keeps its old value while count and total stay 0, so the
		// list is cleared.
		if (condition != null) {
			page = condition.getInt("page");
			totalNum = condition.getInt("total");
			countNum = condition.getInt("count");
		}

		// vos is the adapter's own list; it is edited in place and set back below.
		List vos = adapter.getItems();
		
		if (page == 1 || totalNum == 0) {
			vos.clear();
		}
		
		// Trace with count 20 and total 35: page 1 gives 20 < 35, so hasMore is false; page 2
		// gives 40 ≥ 35, so it is true.
		if (countNum * page >= totalNum) {
			hasMore = true;
		} else {
			hasMore = false;
		}
		if (datalist != null && datalist.length() > 0) {
			emptyView.postMessage(View.GONE);

			for (int i = 0, size = datalist.length(); i < size; i++) {
				JSONObject data = datalist.getJSONObject(i);
				ReportListVo reportListVo = new ReportListVo();
				// DatalistVo is an inner class, so it must be created through a ReportListVo
				// instance.
				ReportListVo.DatalistVo datalistVo = reportListVo.new DatalistVo();
				
				datalistVo.setCheckContent(data.getString("checkContent"));
				datalistVo.setChecker(data.getString("checker"));
				datalistVo.setCheckTime(data.getString("checkTime"));
				datalistVo.setFid(data.getString("fid"));
				datalistVo.setOrgCode(data.getString("orgCode"));
				datalistVo.setQj(data.getString("qj"));
				datalistVo.setState(data.getString("state"));
				datalistVo.setSubmiter(data.getString("submiter"));
				datalistVo.setSubmitOrg(data.getString("submitOrg"));
				datalistVo.setSubmitTime(data.getString("submitTime"));
				
				vos.add(datalistVo);
			}

		} else {
			emptyView.postMessage(View.VISIBLE);
			// States 1, 2 and 3 each get their own empty text; any other state gets the generic
			// one.
			if (state == 1) {
				emptyView.setContent(R.drawable.icon_not, R.string.notodo);
			} else if (state == 2) {
				emptyView.setContent(R.drawable.icon_not, R.string.noiddo);
			} else if (state == 3) {
				emptyView.setContent(R.drawable.icon_not, R.string.noback);
			} else {
				emptyView.setContent(R.drawable.icon_not, R.string.nothing);
			}
		}

		adapter.setItems(vos);
		// Ends the pull-to-refresh indicator on both the data path and the empty path.
		listView.onRefreshComplete();
	}

	
	/**
	 * Same paging and clearing as onListResponse, but the condition values arrive as strings and
	 * are parsed, so a non-numeric or null page, count or total throws NumberFormatException.
	 */
	public void onApprovalResponse(String json) {
			Gson gson = new Gson();
			approvalVo = gson.fromJson(json, ApprovalVo.class);

			ApprovalVo.ApprovalRVo result = approvalVo.getResult();
			List<ApprovalVo.ApprovalDVo> datalist = result.getDatalist();
			List vos = adapter.getItems();

			page = Integer.parseInt(result.getCondition().getPage());
			int count = Integer.parseInt(result.getCondition().getCount());
			int total = Integer.parseInt(result.getCondition().getTotal());

			if (page == 1 || total == 0) {
				vos.clear();
			}

			if (count * page >= total) {
				hasMore = true;
			} else {
				hasMore = false;
			}

			if (datalist != null && datalist.size() > 0) {
				emptyView.postMessage(View.GONE);
				vos.addAll(datalist);
			} else {
				emptyView.postMessage(View.VISIBLE);
				
				// Here only states 1 and 2 get their own text; every other state, 3 included,
				// shows the generic text.
				if (state == 1) {
					emptyView.setContent(R.drawable.icon_not, R.string.notodo);
				} else if (state == 2) {
					emptyView.setContent(R.drawable.icon_not, R.string.noiddo);
				} else {
					emptyView.setContent(R.drawable.icon_not, R.string.nothing);
				}
			}

			adapter.setItems(vos);
			listView.onRefreshComplete();
	}
}
