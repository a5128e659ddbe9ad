package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivefen.dgmobile.adapter.MessageListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.MessageListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 消息中心: the message categories of the logged-in user in two lists, the To Do categories
 * (category 1) and the latest notices (category 3), each row with its unread total.
 * mobilePush/messageClassification returns the categories of one list, the list named by the
 * reply's result.type; mobilePush/messageCount returns the unread total of one category.
 */
public class MessageListActivity extends BaseActivity {

	PullToRefreshListView todoListView;
	PullToRefreshListView latestListView;
	CallbackHandler messageHandler;

	private MessageListAdapter todoAdapter;
	private MessageListAdapter latestAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		setTitleText(Integer.valueOf(R.string.message_todo));
		showBackButton();
		messageHandler = new CallbackHandler(this, new MessageListHandler(this));

		todoListView = (PullToRefreshListView) findViewById(R.id.lvTodo);
		todoListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		todoListView.setOnRefreshListener(new MessageListPullDownListener(this));
		todoListView.setOnItemClickListener(new MessageListItemClickListener(this));
		todoAdapter = new MessageListAdapter(this, new ArrayList<MessageListInfo>());
		todoListView.setAdapter(todoAdapter);

		latestListView = (PullToRefreshListView) findViewById(R.id.lvLatest);
		latestListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		latestListView.setOnRefreshListener(new MessageListPullUpListener(this));
		latestListView.setOnItemClickListener(new MessageListSecondItemClickListener(this));
		latestAdapter = new MessageListAdapter(this, new ArrayList<MessageListInfo>());
		latestListView.setAdapter(latestAdapter);

		todoListView.setRefreshing(true);
		latestListView.setRefreshing(true);
		requestClassification(1);
		requestClassification(3);
	}

	void requestClassification(int category) {
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "messageClassification");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("deid", CommonUtils.getDeviceUniqueId(this));
		paras.put("type", category);
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageListCallback(this, category));
	}

	private void requestTotal(int code) {
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "messageCount");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("deid", CommonUtils.getDeviceUniqueId(this));
		paras.put("code", code);
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageListCallbackWithIndex(this, code));
	}

	/**
	 * Replaces the list named by result.type (3 the latest list, else the To Do list) with the
	 * categories of result.datalist; an empty reply shows one "no data" row (showtype 1).
	 */
	public void onClassificationLoaded(JSONObject json) {
		JSONObject result = json.optJSONObject("result");
		int type = result == null ? 1 : result.optInt("type");
		MessageListAdapter adapter = type == 3 ? latestAdapter : todoAdapter;
		List<MessageListInfo> items = adapter.getItems();
		items.clear();
		JSONArray data = result == null ? null : result.optJSONArray("datalist");
		Gson gson = new Gson();
		for (int i = 0; data != null && i < data.length(); i++) {
			items.add(gson.fromJson(data.optJSONObject(i).toString(), MessageListInfo.class));
		}
		if (items.isEmpty()) {
			MessageListInfo empty = new MessageListInfo();
			empty.setShowtype(1);
			items.add(empty);
		}
		adapter.notifyDataSetChanged();
		messageHandler.sendEmptyMessage(type == 3 ? 3 : 1);
	}

	/**
	 * Sets the unread total (result.total) of the category with this code in both lists.
	 */
	public void updateTotal(JSONObject json, int code) {
		JSONObject result = json.optJSONObject("result");
		int total = result == null ? 0 : result.optInt("total");
		for (MessageListAdapter adapter : new MessageListAdapter[] { todoAdapter, latestAdapter }) {
			for (MessageListInfo info : adapter.getItems()) {
				if (info.getCode() == code) {
					info.setTotal(total);
				}
			}
			adapter.notifyDataSetChanged();
		}
		messageHandler.sendEmptyMessage(1);
	}

	/**
	 * position counts the list's header row. A To Do category opens its unread and read messages,
	 * a latest category its message list; the "no data" row opens nothing.
	 */
	void openMessage(int position, int category) {
		MessageListAdapter adapter = category == 3 ? latestAdapter : todoAdapter;
		MessageListInfo info = adapter.getInfoAt(position - 1);
		if (info.getShowtype() == 1) {
			return;
		}
		Intent intent = new Intent(this, category == 3 ? MessageSingleGeneralActivity.class : MessageGeneralActivity.class);
		intent.putExtra("info", info);
		startActivityForResult(intent, info.getCode());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MessageGeneralActivity returns RESULT_OK once it has marked a message read.
		if (resultCode == Activity.RESULT_OK) {
			requestTotal(requestCode);
		}
	}
}
