/*
 * Shows a list of options for the user to pick, seeded from rows saved in the local
 * ListSearchStore and then refreshed from a source chosen by the type extra. onCreate reads the
 * extras and builds the adapter. It then shows the stored rows for parentFid and type. Next it
 * either reads the static jsonArray (type 999) or posts one of four server requests, each with its
 * own callback. handleSearchResponse turns a server result into rows and writes each one back to
 * the store. toggleItemSelection changes the selection, and submitSelection returns the selected
 * rows as the activity result.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.database.ListSearchStore;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 列表选择二级界面
 */
public class ListSearchSecondActivity extends BaseActivity {

	/**
	 * Extra key under which submitSelection puts the list of selected items.
	 */
	public static final String resultKey = AppConfig.EXTRA_RESULT;
	/**
	 * Static, so it is shared by every instance; it is read only on the type 999 path and is set
	 * to null in onDestroy, so a later launch does not reuse the previous rows.
	 */
	public static JSONArray jsonArray = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		jsonArray = null;
	}

	class ViewHolder {

		public ImageView icon;
		public TextView label;

	}

	private ListSearchStore dbHelper;
	BaseListAdapter adapter;
	private ListView searchList;
	private String parentFid = "";
	/**
	 * 0 lets several rows be selected at once; any other value keeps at most one row selected (see
	 * toggleItemSelection).
	 */
	private int isRadio = 1;
	/**
	 * Copied unchanged into each result item and into the "result_cancal" extra; -1 when the
	 * caller did not pass one.
	 */
	private int index = -1;
	private int type = 1;
	private int nextfloor = 0;
	/**
	 * Key of the previously chosen item; rows whose key equals it start out selected.
	 */
	private String intentKey;
	private String seek = "";
	private String pid = "";
	private String orgCode = "";

	private Button addButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listsearch_second);
		String titleString = "";
		Bundle mBundle = this.getIntent().getExtras();
		// Each extra is read only when present, so a missing key keeps the field's default above.
		if (mBundle != null) {
			if (mBundle.containsKey("TitleString")) {
				titleString = mBundle.getString("TitleString");
			}
			if (mBundle.containsKey("fid")) {
				parentFid = mBundle.getString("fid");
			}
			if (mBundle.containsKey("isRadio")) {
				isRadio = mBundle.getInt("isRadio", 1);
			}
			if (mBundle.containsKey("index")) {
				index = mBundle.getInt("index", -1);
			}
			if (mBundle.containsKey("type")) {
				type = mBundle.getInt("type", 1);
			}
			if (mBundle.containsKey("nextfloor")) {
				nextfloor = mBundle.getInt("nextfloor", 0);
			}
			if (mBundle.containsKey("intent_key")) {
				intentKey = mBundle.getString("intent_key");
			}
			if (mBundle.containsKey("seek")) {
				seek = mBundle.getString("seek");
			}
			if (mBundle.containsKey("pid")) {
				pid = mBundle.getString("pid");
			}
			if (mBundle.containsKey("orgCode")) {
				orgCode = mBundle.getString("orgCode");
			}
		}
		this.setTitleText(titleString);
		setLeftButton(R.id.title_backbtn, R.drawable.nav_back, new ListSearchSecondCloseClickListener(this));
		addButton = (Button) findViewById(R.id.AddButton);
		addButton.setOnClickListener(new ListSearchSecondConfirmClickListener(this)

		);

		searchList = (ListView) findViewById(R.id.SearchList);
		// The adapter must exist before any of the loading steps below, because they all fill
		// adapter.getItems().
		initAdapter();
		// 加载一级菜单
		try {
			// Stored rows are shown first, so the list is not empty while a server request is
			// pending; any failure here is ignored and leaves the list as it was.
			dbHelper = new ListSearchStore(this);
			{
				List<ListSearchFirstInfo> dataList = dbHelper.loadListSearch(parentFid, type);
				if (dataList != null && dataList.size() > 0) {
					showFirstLevelList(dataList);
				}
			}
		} catch (Exception e) {
		}
		// Only one branch runs: 999 reads the static array, 161, 162 and 777 each post their own
		// request, and every other type falls through to adjustNavHeight.
		if (type == 999) {
			if (jsonArray != null && jsonArray.length() > 0) {
				List<Object> list = adapter.getItems();
				list.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					ListSearchSecondInfo e = new ListSearchSecondInfo();
					JSONObject json = jsonArray.getJSONObject(i);
					e.setFid(json.getString("fid"));
					e.setBktxt(json.getString("bktxt"));
					e.setType(json.getInt("type"));
					e.setIsRadio(json.getInt("isRadio"));
					e.setPid(json.getString("pid"));
					e.setKey(json.getString("key"));
					e.setName(json.getString("name"));
					// Rows are saved with the activity's own type (999), whereas
					// handleSearchResponse saves each row with the type that row carries.
					dbHelper.saveListSearch(e.getFid(), 0, e.getName(), e.getIsRadio(), e.getKey(), e.getPid(), e.getBktxt(), true, type, "", e.getLink(), 0, e.getOrgCode(), false);
					if (e.getKey().equals(intentKey)) {
						e.setSelect(true);
					}
					list.add(e);
				}
				adapter.notifyDataSetChanged();
			}
		} else if (type == 161) {
			this.loadStatementSeek();
		} else if (type == 162) {
			// 获取搜索条件
			this.loadSeekOptions();
		} else if (type == 777) {
			this.loadSelectList();
		} else {
			this.adjustNavHeight();
		}
	}

	/**
	 * Default request: asks the contract service for search conditions under parentFid, sending
	 * the current user's org code list and role; ListSearchSecondRequestCallback receives the
	 * reply.
	 */
	private void adjustNavHeight() {
		JSONObject root = new JSONObject();
		root.put("action", "mobileContractManageService");
		root.put("module", "getSearchCondition");
		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("type", type);
		paras.put("pid", parentFid);
		paras.put("orgCodes", app.currentUser.getOrgCodeList());
		paras.put("role", app.currentUser.getRole());
		root.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new ListSearchSecondRequestCallback(this));
	}

	/**
	 * 请求统计分析的搜索条件
	 */
	private void loadStatementSeek() {
		JSONObject root = new JSONObject();
		root.put("action", "mobileStatisticalFormService");
		root.put("module", "statementAnalysisSeek");
		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("pid", pid);
		// Uses the logged-in user's org code, whereas loadSeekOptions sends the orgCode extra.
		paras.put("orgCode", app.currentUser.getOrganCODE());
		paras.put("seek", seek);
		paras.put("fid", parentFid);
		root.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new ListSearchSecondDataCallback(this));
	}

	/**
	 * 获取搜索条件
	 */
	private void loadSeekOptions() {
		JSONObject root = new JSONObject();
		root.put("action", "mobileStatisticalFormService");
		root.put("module", "getSeek");
		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("pid", pid);
		paras.put("orgCode", orgCode);
		root.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new ListSearchSecondResultCallback(this));
	}

	/**
	 * Sends only the base parameters from CommonUtils.buildBaseParams.
	 */
	private void loadSelectList() {
		JSONObject root = new JSONObject();
		root.put("action", "mobileStatisticalFormService");
		root.put("module", "selectList");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		root.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new ListSearchSecondLookupCallback(this));
	}

	/**
	 * Replaces the list contents with stored rows, copied field by field into
	 * ListSearchSecondInfo, and preselects the row matching intentKey.
	 */
	private void showFirstLevelList(List<ListSearchFirstInfo> firstLevelList) {
		List<Object> list = adapter.getItems();
		list.clear();
		for (int i = 0; i < firstLevelList.size(); i++) {
			ListSearchFirstInfo e = firstLevelList.get(i);
			ListSearchSecondInfo e2 = new ListSearchSecondInfo();
			e2.setBktxt(e.getBktxt());
			e2.setFid(e.getFid());
			e2.setIsRadio(e.getIsRadio());
			e2.setKey(e.getKey());
			e2.setType(e.getType());
			e2.setPid(e.getPid());
			e2.setName(e.getName());
			e2.setLink(e.getLink());
			if (e2.getKey().equals(intentKey)) {
				e2.setSelect(true);
			}
			list.add(e2);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 处理搜索条件请求的结果
	 */
	public void handleSearchResponse(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		// Starts as an empty array, so a null datalist gives count 0 and the loop is skipped.
		JSONArray datalist = new JSONArray();
		if (!result.isNull("datalist")) {
			datalist = result.optJSONArray("datalist");
		}
		int count = datalist.length();
		List<Object> list = adapter.getItems();
		// The list is cleared only when the server sent rows; for example, a reply with 0 rows
		// keeps the 5 stored rows already on screen.
		if (count > 0) {
			list.clear();
		}
		for (int i = 0; i < datalist.length(); i++) {
			JSONObject json = datalist.optJSONObject(i);
			ListSearchSecondInfo e = new ListSearchSecondInfo();
			e.setFid(json.optString("fid"));
			e.setBktxt(json.optString("bktxt"));
			e.setType(json.optInt("type"));
			e.setIsRadio(json.optInt("isRadio"));
			e.setPid(json.optString("pid"));
			e.setKey(json.optString("key"));
			e.setName(json.optString("name"));
			e.setLink(json.optString("link"));
			if (e.getKey().equals(intentKey)) {
				e.setSelect(true);
			}
			list.add(e);
			// Each server row is written back to the local store.
			dbHelper.saveListSearch(e.getFid(), 0, e.getName(), e.getIsRadio(), e.getKey(), e.getPid(), e.getBktxt(), true, e.getType(), "", e.getLink(), 0, e.getOrgCode(), false);
		}
		if (count > 0) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initAdapter() {
		List<Object> dataList = new ArrayList<Object>();
		adapter = new ListSearchSecondAdapter(this, dataList);
		searchList.setAdapter(adapter);
		searchList.setOnItemClickListener(new ListSearchSecondItemClickListener(this));
	}

	/**
	 * 切换项的选中状态
	 */
	void toggleItemSelection(int postion) {
		// Multi-select (isRadio 0) flips only the tapped row. Single-select clears every other
		// row: with row 0 selected, tapping row 2 selects row 2 and clears row 0, and tapping row
		// 2 again leaves nothing selected.
		List<Object> list = adapter.getItems();
		if (isRadio == 0) { // 多选模式，将点击项选中状态取反
			ListSearchSecondInfo e = (ListSearchSecondInfo) list.get(postion);
			if (e.isSelect()) {
				e.setSelect(false);
			} else {
				e.setSelect(true);
			}
		} else {
			for (int i = 0; i < list.size(); i++) { // 单选模式，仅点击项为选中状态
				ListSearchSecondInfo e = (ListSearchSecondInfo) list.get(i);
				if (i == postion) {
					if (e.isSelect()) {
						e.setSelect(false);
					} else {
						e.setSelect(true);
					}
				} else {
					e.setSelect(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Packs each selected row into a map and sets RESULT_OK without finishing; with nothing
	 * selected, an empty list is still returned as OK.
	 */
	final void submitSelection() {
		Intent intent = new Intent();
		List<Object> list = adapter.getItems();
		ArrayList<HashMap<String, Object>> resultlist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			ListSearchSecondInfo e = (ListSearchSecondInfo) list.get(i);
			if (e.isSelect()) {
				item.put("pid", e.getPid());
				item.put("fid", e.getFid());
				item.put("key", e.getKey());
				item.put("name", e.getName());
				item.put("link", e.getLink());
				// index and nextfloor come from the launch extras and are the same for every item.
				item.put("index", index);
				item.put("nextfloor", nextfloor);
				item.put("orgCode", e.getOrgCode());
				resultlist.add(item);
			}
		}
		intent.putExtra(resultKey, resultlist);
		// Also returns index on its own, under the "result_cancal" key.
		intent.putExtra("result_cancal", index);
		setResult(RESULT_OK, intent);
	}
}
