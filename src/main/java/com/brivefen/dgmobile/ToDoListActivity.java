package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;

import com.brivefen.dgmobile.adapter.ToDoListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.vo.ToDoVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ToDoListActivity extends BaseActivity {
	PullToRefreshListView listView;
	ToDoListAdapter todoAdapter;
	CallbackHandler refreshHandler;
	/**
	 * Set by onListResponse once count times page covers total.
	 */
	boolean reachedEnd = false;
	int page = 0;
	List<ToDoVo> todoList = new ArrayList<ToDoVo>();
	private EmptyPlaceholder loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_list);
		// Sets up title, list, refresh handling and placeholder, then requests the first page.
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		setTitleText(R.string.message_todo);
		showBackButton();
		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		initRefresh();
		// The placeholder must exist before loadPage runs, since loadPage hides it first.
		initEmptyView();
		todoAdapter = new ToDoListAdapter(ToDoListActivity.this, todoList);
		listView.setAdapter(todoAdapter);
		loadPage(1);
	}

	private void initEmptyView() {
		loadingView = new EmptyPlaceholder(this);
		loadingView.setContent(R.drawable.icon_not, R.string.nothing);
	}

	private void initRefresh() {
		refreshHandler = new CallbackHandler(this, new ToDoReceiver(this));
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.listView.setOnRefreshListener(new ToDoRefreshListener(this));
		this.listView.setRefreshing(true);
		this.listView.setOnItemClickListener(new ToDoListItemClickListener(this));
	}

	void loadPage(int page) {
		// Hides the "nothing" placeholder while a request is in flight; the reply shows it again
		// if no rows come back.
		loadingView.postMessage(View.GONE);
		JSONObject params = new JSONObject();
		params.put("action", "infoList");
		params.put("module", "toDoList");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", app.currentUser.getOrganCODE());
		paras.put("page", page);
		paras.put("count", 20);
		params.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new ToDoCallback(this));
	}

	public void onListResponse(JSONObject response) {
		Gson gson = new Gson();
		// The opt getters give null or 0 for missing entries instead of throwing, so a reply
		// without total counts as total 0 and clears the list.
		JSONObject res = response.optJSONObject("result");
		JSONObject condition = res.optJSONObject("condition");
		JSONArray resultList = response.optJSONObject("result")
				.optJSONArray("datalist");

		page = condition.optInt("page");
		int count = condition.optInt("count");
		int total = condition.optInt("total");

		if (page == 1 || total == 0) {
			todoList.clear();
		}
		// Example: count 20 and total 45: page 2 gives 40 < 45, so more remain; page 3 gives 60 >=
		// 45 and marks the end.
		if (count * page >= total) {
			reachedEnd = true;
		} else {
			reachedEnd = false;
		}

		int size = resultList.length();

		if (size > 0) {
			for (int i = 0; i < resultList.length(); i++) {
				ToDoVo sp = gson.fromJson(resultList.optJSONObject(i).toString(),
						ToDoVo.class);
				todoList.add(sp);
			}
			loadingView.postMessage(View.GONE);
		} else {
			loadingView.postMessage(View.VISIBLE);
		}
		// refreshHandler is sent what 1 after every reply, with or without rows.
		refreshHandler.sendEmptyMessage(1);
	}
}
