/*
 * Shows a paged, pull-to-refresh list of statistics records for one of four report kinds chosen by
 * the "type" extra: contract (8, the default), asset management (9), shareholder distribution (7)
 * and report selection (13). init reads the extras, sets a title, wires up the list view and
 * requests page 1. loadPage posts one request whose action and module depend on the type and whose
 * parameters come from the search conditions plus the page number. handleResponse parses the reply
 * into StatisticsListInfo items kept in statisticsList, or into SListVo entries for the selection
 * type, then swaps in the matching adapter, toggles the empty placeholder and notifies
 * refreshHandler.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ReportAttachAdapter;
import com.brivefen.dgmobile.adapter.StatisticsListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.SListVo;
import com.brivefen.dgmobile.data.StatisticsListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 统计列表类
 */
public class StatisticsListActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView listView;
	StatisticsListAdapter listAdapter;
	ReportAttachAdapter searchAdapter;
	private EmptyPlaceholder loadingView;

	/**
	 * Report kind, 8 unless the intent carries a "type" extra. Any value other than 7, 8, 9 or 13
	 * sends a request with no action or module and sets no title.
	 */
	int type = 8;
	String startDate = "";
	String endDate = "";
	String pageTitle = "";
	String selectedId = "";
	/**
	 * Search conditions passed to CommonUtils.buildLinkConditionParams on every page request; an
	 * empty or missing extra leaves this list empty.
	 */
	ArrayList<HashMap<String, Object>> searchResults = new ArrayList<>();
	/**
	 * Accumulates items across pages. handleResponse clears it on page 1 or when the total is 0,
	 * and otherwise appends the new items.
	 */
	private ArrayList<StatisticsListInfo> statisticsList = new ArrayList<StatisticsListInfo>();

	/**
	 * Set from the paging condition of each handled response.
	 */
	boolean hasMore = false;
	int currentPage = 0;
	CallbackHandler refreshHandler;
	private String orgName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_list);
		init();
	}

	private void init() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("type")) {
				type = b.getInt("type");
			}
			if (b.containsKey("search_list")) {
				ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) b.getSerializable("search_list");
				if (list != null && list.size() > 0) {
					searchResults = list;
				}
			}
			if (b.containsKey("qjStart"))
				startDate = b.getString("qjStart");
			if (b.containsKey("qjEnd"))
				endDate = b.getString("qjEnd");
			if (b.containsKey("orgname"))
				orgName = b.getString("orgname");

		}
		showBackButton();
		initLoading();

		// 显示标题
		if (isContractType())
			setTitleText(Integer.valueOf(R.string.contract_zghttjb));
		else if (isAssetType())
			setTitleText(Integer.valueOf(R.string.asset_management_rcats));
		else if (isShareholderType()) {
			setTitleText(Integer.valueOf(R.string.shareholders_distribution_statistics));
		}else if(isSelectType()){
			// The selection title has two lines, the fixed label and then the organisation name.
			// Only the second line is sized at 35 pixels by AbsoluteSizeSpan; offset + 1 skips the
			// newline so the span starts at the name.
			String title = "选择报表\n" + orgName;
			SpannableStringBuilder sbr = new SpannableStringBuilder(title);
			int offset = title.indexOf("\n");
			sbr.setSpan(new AbsoluteSizeSpan(35), offset + 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleLabel = (TextView) findViewById(R.id.title_label);
			titleLabel.setText(sbr);
		}

		// List wiring must come before loadPage, because handleResponse uses listView, both
		// adapters and refreshHandler.
		initListView();
		loadPage(1);
	}

	@Override
	public void onClick(View v) {

	}

	private void initLoading() {
		loadingView = new EmptyPlaceholder(StatisticsListActivity.this);
		loadingView.setContent(R.drawable.icon_not, R.string.nothing);
	}

	/**
	 * 初始化列表相关
	 */
	private void initListView() {
		listView = (PullToRefreshListView) this.findViewById(R.id.mListView);
		listAdapter = new StatisticsListAdapter(StatisticsListActivity.this, statisticsList);
		// The selection adapter starts empty and is attached to the list only when a selection
		// response arrives.
		searchAdapter = new ReportAttachAdapter(StatisticsListActivity.this, new ArrayList<SListVo>());
		refreshHandler = new CallbackHandler(StatisticsListActivity.this, new StatisticsListMessageHandler(StatisticsListActivity.this));

		// BOTH enables pulling from the top and from the bottom.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new StatisticsListRefreshListener(StatisticsListActivity.this));
		// Shows the refreshing state while the first page loads.
		listView.setRefreshing(true);
		listView.setOnItemClickListener(new StatisticsListItemClickListener(StatisticsListActivity.this));
		listView.setAdapter(listAdapter);
	}

	/**
	 * 请求数据
	 * 
	 * @param page
	 *            第几页
	 */
	void loadPage(int page) {
		// Hides the empty placeholder while a request is in flight, so an earlier empty state does
		// not stay on screen.
		loadingView.postMessage(View.GONE);

		JSONObject params = new JSONObject();
		if (isContractType()) {
			params.put("action", "contractStatement");
			params.put("module", "contractStatement");
		} else if (isAssetType()) {
			params.put("action", "mobileAssetsReportService");
			params.put("module", "collectiveAssetsState");
		} else if (isShareholderType()) {
			params.put("action", "equityStatementService");
			params.put("module", "distributionStatistics");
		}else if(isSelectType()){
			params.put("action", "mobileRAQService");
			params.put("module", "publicAccountingStatements");
		}
		// Page size is fixed at 20 rows per request.
		params.put("paras", CommonUtils.buildLinkConditionParams(StatisticsListActivity.this, searchResults, page, 20));
		HttpRequestHelper.post(StatisticsListActivity.this, AppConfig.rmisAppRsaUrl, params, new StatisticsListCallback(StatisticsListActivity.this), 60);
	}

	/**
	 * A reply without a result object is ignored entirely, leaving the list, the placeholder and
	 * refreshHandler untouched.
	 */
	public void handleResponse(JSONObject resObj) {
		if (resObj.optJSONObject("result") != null) {
			JSONObject page = resObj.optJSONObject("result").optJSONObject("condition");

			// Despite its name, count holds the page number from the condition, and currentPage
			// takes the same value.
			int count = page.optInt("page");
			currentPage = count;

			// Rows covered so far is page number times per-page count. With page 2, count 20 and
			// total 35 this gives 40, which is at least 35, so hasMore is set true.
			int pagesize = count * page.optInt("count");
			int totalCount = page.optInt("total");
			hasMore = pagesize >= totalCount ? true : false;
			// Page 1 replaces the list instead of appending to it, and a total of 0 also empties
			// it.
			if (currentPage == 1 || totalCount == 0) {
				statisticsList.clear();
			}
			
			
			if (isContractType()) {
				// Contract rows sit under result.datalist.data. The shared dateNow from
				// result.datalist is copied into every item so the detail screen can show it.
				JSONArray aList = resObj.optJSONObject("result").optJSONObject("datalist").optJSONArray("data");

				if (aList != null && aList.length() > 0) {// 有列表数据

					for (int i = 0; i < aList.length(); i++) {
						StatisticsListInfo vo = new StatisticsListInfo();

						vo.setMaxMoney(aList.getJSONObject(i).optString("maxMoney"));
						vo.setCumulativeReceipt(aList.getJSONObject(i).optString("cumulativeReceipt"));
						vo.setContNum(aList.getJSONObject(i).optString("contNum"));
						vo.setCumulativeDebt(aList.getJSONObject(i).optString("cumulativeDebt"));
						vo.setContSum(aList.getJSONObject(i).optString("contSum"));
						vo.setContReceiptNum(aList.getJSONObject(i).optString("contReceiptNum"));
						vo.setContDebtNum(aList.getJSONObject(i).optString("contDebtNum"));
						vo.setOrganization_name(aList.getJSONObject(i).optString("organization_name"));
						vo.setOrganization(aList.getJSONObject(i).optString("organization"));
						vo.setDateNow(resObj.optJSONObject("result").optJSONObject("datalist").optString("dateNow"));
						statisticsList.add(vo);

					}
					

				}

			} else if (isAssetType()) {
				// Asset and shareholder replies have datalist as an array directly under result.
				JSONArray aList = resObj.optJSONObject("result").optJSONArray("datalist");
				if (aList != null) {
					for (int i = 0; i < aList.length(); i++) {
						StatisticsListInfo vo = new StatisticsListInfo();

						// Each asset entry is expected to contain all five nested objects, because
						// their fields are read without null checks.
						JSONObject bObj = aList.getJSONObject(i);
						vo.setOrganization_name(bObj.optString("org_name"));

						JSONObject traded_project_amt_valueadded_state = bObj.optJSONObject("traded_project_amt_valueadded_state");
						// Both value-added objects have a valueadded_count key. The one from this
						// amount-based object goes to setValueadded_count, and the one from the
						// count-based object below goes to setValueadded_count_t.
						vo.setValueadded_count(traded_project_amt_valueadded_state.optString("valueadded_count"));
						vo.setValueadded_amt(traded_project_amt_valueadded_state.optString("valueadded_amt"));
						vo.setValueadded_proportion(traded_project_amt_valueadded_state.optString("valueadded_proportion"));
						vo.setContrast_count(traded_project_amt_valueadded_state.optString("contrast_count"));
						vo.setValueadded_count_year(traded_project_amt_valueadded_state.optString("valueadded_count_year"));

						JSONObject traded_state = bObj.optJSONObject("traded_state");
						vo.setProject_amt(traded_state.optString("project_amt"));
						vo.setTraded_amt_proportion(traded_state.optString("traded_amt_proportion"));
						vo.setAssets_amt_year(traded_state.optString("assets_amt_year"));
						vo.setTraded_count_proportion(traded_state.optString("traded_count_proportion"));
						vo.setTraded_count(traded_state.optString("traded_count"));

						JSONObject auctions_state = bObj.optJSONObject("auctions_state");
						vo.setTo_traded_count(auctions_state.optString("to_traded_count"));
						vo.setTo_undetermined_count(auctions_state.optString("to_undetermined_count"));
						vo.setSum_count(auctions_state.optString("sum_count"));

						JSONObject traded_project_count_valueadded_state = bObj.optJSONObject("traded_project_count_valueadded_state");
						vo.setValueadded_amt_year(traded_project_count_valueadded_state.optString("valueadded_amt_year"));
						vo.setValueadded_project_amt(traded_project_count_valueadded_state.optString("valueadded_project_amt"));
						vo.setValueadded_proportion_amt_year(traded_project_count_valueadded_state.optString("valueadded_proportion_amt_year"));
						vo.setValueadded_count_t(traded_project_count_valueadded_state.optString("valueadded_count"));
						vo.setValueadded_proportion_project_amt(traded_project_count_valueadded_state.optString("valueadded_proportion_project_amt"));

						JSONObject project_stat = bObj.optJSONObject("project_state");
						// project_state values go to the P_ setters so they do not overwrite the
						// traded_state figures that use the same key names.
						vo.setP_assets_amt_year(project_stat.optString("assets_amt_year"));
						vo.setP_project_amt(project_stat.optString("project_amt"));
						vo.setAcceptance_count(project_stat.optString("acceptance_count"));

						statisticsList.add(vo);
					}
				}

			} else if (isShareholderType()) {
				JSONArray aList = resObj.optJSONObject("result").optJSONArray("datalist");
				if (aList != null) {
					for (int i = 0; i < aList.length(); i++) {
						StatisticsListInfo vo = new StatisticsListInfo();

						JSONObject bObj = aList.getJSONObject(i);
						// The entry's fname is stored as the organisation name, which the detail
						// screen uses as its title.
						vo.setOrganization_name(bObj.optString("fname"));
						vo.setQuantity(bObj.optString("quantity"));
						vo.setTotal_amount(bObj.optString("total_amount"));
						vo.setNotnum(bObj.optString("notnum"));
						vo.setEffect(bObj.optString("effect"));
						vo.setAblebonusyes(bObj.optString("ablebonusyes"));
						vo.setInvalid(bObj.optString("invalid"));
						vo.setUneffectholdersnt(bObj.optString("uneffectholdersnt"));
						vo.setReal_amount(bObj.optString("real_amount"));
						vo.setSum(bObj.optString("sum"));
						statisticsList.add(vo);
					}
					
				}
			}else if(isSelectType()){//选择报表
				JSONArray aList = resObj.optJSONObject("result").optJSONArray("datalist");
				
				List<SListVo> vos = new ArrayList<SListVo>();
				// A missing datalist yields an empty list and so shows the placeholder. getString,
				// unlike optString, fails on an entry that lacks title or fid.
				for (int i = 0; aList != null && i < aList.length(); i++) {
					JSONObject bObj = aList.getJSONObject(i);
					SListVo vo = new SListVo();
					vo.setTitle(bObj.getString("title"));
					vo.setFid(bObj.getString("fid"));
					
					vos.add(vo);
				}
				
				// The selection variant attaches its own adapter on each response and leaves
				// statisticsList untouched.
				listView.setAdapter(searchAdapter);
				if (vos != null && vos.size() > 0) {
					loadingView.postMessage(View.GONE);
					searchAdapter.setReports(vos);
				} else {
					loadingView.postMessage(View.VISIBLE);
				}
			}


			// Every other variant re-attaches the shared listAdapter and shows the placeholder
			// only when no items were collected across all loaded pages.
			if (!isSelectType()){
				listView.setAdapter(listAdapter);
				if (statisticsList != null && statisticsList.size() > 0) {
					loadingView.postMessage(View.GONE);
					listAdapter.setItems(statisticsList);
				} else {
					loadingView.postMessage(View.VISIBLE);
				}
			}

			// Sent after each handled reply; message 1 reaches StatisticsListMessageHandler
			// through refreshHandler.
			refreshHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Type checks used throughout: 8 contract, 9 asset, 7 shareholder, 13 report selection.
	 */
	private boolean isContractType() {
		return type == 8 ? true : false;
	}

	private boolean isAssetType() {
		return type == 9 ? true : false;
	}

	private boolean isShareholderType() {
		return type == 7 ? true : false;
	}
	final boolean isSelectType(){//是否是选择
		return type == 13 ? true: false;
	}
}
