/*
 * Lists the messages of one category, taken from the MessageListInfo in the "info" extra, in
 * pages. The request JSON for each page comes from the category's url template, filled in by
 * UrlParamBuilder with the category code and page number, and is posted to the app endpoint.
 * onDataLoaded parses the reply with Gson, replaces or extends the adapter's items and sets
 * isLastPage from the reply's condition. An empty reply shows a single placeholder row. Tapping a
 * row opens a notice detail for code 124 or a text view for code 125.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;

import com.brivefen.dgmobile.adapter.MessageGeneralAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.MessageListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.UrlParamBuilder;
import com.brivefen.dgmobile.vo.MessageGeneralVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class MessageSingleGeneralActivity extends BaseActivity {

	PullToRefreshListView listView;
	CallbackHandler dataHandler;

	/**
	 * page is taken from the reply, and isLastPage becomes true once count times page reaches
	 * total.
	 */
	boolean isLastPage = false;
	int page = 0;

	private MessageListInfo messageInfo = new MessageListInfo();
	/**
	 * Copied from the extra's code. It stays 0 when no extra is given.
	 */
	private int messageCode = 0;

	private MessageGeneralAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_single_gen);
		adjustNavHeight();
	}

	private void adjustNavHeight() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("info")) {
			messageInfo = (MessageListInfo) bundle.getSerializable("info");
			messageCode = messageInfo.getCode();
		}
		setTitleText(messageInfo.getName());
		showBackButton();
		// The handler and list are set up before the first page is requested.
		dataHandler = new CallbackHandler(this, new MessageSingleGeneralRefreshHandler(this));
		initListView();
		loadPage(1);
	}

	private void initListView() {
		listView = (PullToRefreshListView) this.findViewById(R.id.mListView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MessageSingleGeneralPullListener(this));
		// The refresh spinner shows while page 1 loads.
		listView.setRefreshing(true);
		listView.setOnItemClickListener(new MessageSingleGeneralItemClickListener(this));
		adapter = new MessageGeneralAdapter(this, new ArrayList<MessageGeneralVo.DatalistVo>());
		listView.setAdapter(adapter);
	}

	void loadPage(int _page) {
		// The filled-in template must be JSON text, since it is parsed straight into the request
		// object.
		String url = UrlParamBuilder.replaceParams(messageInfo.getUrl(), app, String.valueOf(messageCode), "", String.valueOf(_page));
		JSONObject node = new JSONObject(url);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageSingleGeneralCallback(this));
	}

	final void onItemClick(int position) {
		MessageGeneralVo item = new MessageGeneralVo();
		MessageGeneralVo.DatalistVo dataInfo = item.new DatalistVo();
		// The row position is shifted down by one before the adapter lookup.
		dataInfo = adapter.getMessage(position - 1);
		// A showtype of 1 marks the placeholder row, and tapping it does nothing. Codes other than
		// 124 and 125 also do nothing.
		if (dataInfo.getShowtype() != 1) {
			Intent intent = new Intent();
			if (124 == messageCode) {
				intent.setClass(MessageSingleGeneralActivity.this, NoticeInformDetailActivity.class);
				intent.putExtra("notice_id", dataInfo.getNotice_id());
				startActivity(intent);
			} else if (125 == messageCode) {
				intent.setClass(MessageSingleGeneralActivity.this, TxtShowActivity.class);
				intent.putExtra("content", dataInfo.getFcontent());
				intent.putExtra("title", getString(R.string.detail));
				startActivity(intent);
			}
		}
	}

	public void onDataLoaded(String returnValue) {
		MessageGeneralVo vo = new Gson().fromJson(returnValue, MessageGeneralVo.class);
		List<MessageGeneralVo.DatalistVo> arrayList = new ArrayList<MessageGeneralVo.DatalistVo>();
		List<MessageGeneralVo.DatalistVo> temDatalist = adapter.getItems();
		page = vo.getResult().getCondition().getPage();
		int count = vo.getResult().getCondition().getCount();
		int total = vo.getResult().getCondition().getTotal();
		// Page 1 or an empty total clears the old rows, so a refresh replaces the list instead of
		// appending to it.
		if (1 == page || 0 == total) {
			temDatalist.clear();
		}
		// Example: count 20, page 2, total 35 gives 40 ≥ 35, so this is the last page. Page 1 of
		// 50 gives 20 < 50, so more pages remain.
		if (count * page >= total) {
			isLastPage = true;
		} else {
			isLastPage = false;
		}
		if (vo.getResult().getDatalist() != null && vo.getResult().getDatalist().size() > 0) {
			arrayList = vo.getResult().getDatalist();
			temDatalist.addAll(arrayList);
		} else {
			// An empty datalist clears the list and leaves one placeholder item with showtype 1.
			temDatalist.clear();
			MessageGeneralVo messageGeneralVo = new MessageGeneralVo();
			MessageGeneralVo.DatalistVo item = messageGeneralVo.new DatalistVo();
			item.setShowtype(1);
			temDatalist.add(item);
		}
		adapter.notifyDataSetChanged();
		// The pull-to-refresh animation ends only after the adapter has been notified.
		listView.onRefreshComplete();
	}

}
