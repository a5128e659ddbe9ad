package com.brivefen.dgmobile;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.MessageGeneralAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.MessageListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.UrlParamBuilder;
import com.brivefen.dgmobile.vo.MessageGeneralVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * The messages of one To Do category in two tabs, unread (state "1") and read (state "2"). The
 * request comes from the category's url template, as in MessageSingleGeneralActivity. Opening an
 * unread message marks it read (mobilePush/messageDelete) and drops it from the unread list.
 */
public class MessageGeneralActivity extends BaseActivity {

	PullToRefreshListView unreadListView;
	PullToRefreshListView readListView;
	MessageGeneralAdapter unreadAdapter;
	MessageGeneralAdapter readAdapter;
	CallbackHandler unreadLoader;
	CallbackHandler readLoader;

	/** Set once an unread message has been marked read. */
	boolean loading = false;
	int messageCode = 0;
	boolean unreadHasMore = false;
	boolean readHasMore = false;
	int unreadPage = 0;
	int readPage = 0;

	private MessageListInfo messageInfo = new MessageListInfo();
	/** State of the last list requested, which the reply belongs to. */
	private String requestState = "1";
	private List<TextView> tabTitles = new ArrayList<TextView>();
	private List<View> tabIndicators = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_general);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("info")) {
			messageInfo = (MessageListInfo) bundle.getSerializable("info");
			messageCode = messageInfo.getCode();
		}
		setTitleText(messageInfo.getName());
		setBackListener(new MessageGeneralBackListener(this));
		unreadLoader = new CallbackHandler(this, new MessageGeneralRefreshHandler(this));
		readLoader = new CallbackHandler(this, new MessageGeneralItemHandler(this));
		buildTabs();

		unreadListView = (PullToRefreshListView) findViewById(R.id.lvUnread);
		unreadListView.setMode(PullToRefreshBase.Mode.BOTH);
		unreadListView.setOnRefreshListener(new MessageGeneralPullDownListener(this));
		unreadListView.setOnItemClickListener(new MessageGeneralItemClickListener(this));
		unreadAdapter = new MessageGeneralAdapter(this, new ArrayList<MessageGeneralVo.DatalistVo>());
		unreadListView.setAdapter(unreadAdapter);

		readListView = (PullToRefreshListView) findViewById(R.id.lvRead);
		readListView.setMode(PullToRefreshBase.Mode.BOTH);
		readListView.setOnRefreshListener(new MessageGeneralPullUpListener(this));
		readListView.setOnItemClickListener(new MessageGeneralSecondItemClickListener(this));
		readAdapter = new MessageGeneralAdapter(this, new ArrayList<MessageGeneralVo.DatalistVo>());
		readListView.setAdapter(readAdapter);
		readListView.setVisibility(View.GONE);

		unreadListView.setRefreshing(true);
		loadList(1, "1");
	}

	private void buildTabs() {
		LinearLayout tabContainer = (LinearLayout) findViewById(R.id.llTab);
		int[] tabIds = { R.id.tab1, R.id.tab2 };
		int[] tabTitleResIds = { R.string.inside_email_unread, R.string.inside_email_readed };
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = getResources().getDimensionPixelOffset(R.dimen.lin_tab_height);
		for (int i = 0; i < tabIds.length; i++) {
			LinearLayout tabLayout = (LinearLayout) View.inflate(this, R.layout.layout_linear_tab_singer, null);
			tabLayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels / tabIds.length, height));
			tabContainer.addView(tabLayout);
			tabLayout.setId(tabIds[i]);
			tabLayout.setOnClickListener(new MessageGeneralTabClickListener(this));
			TextView tabTitle = (TextView) tabLayout.getChildAt(0);
			tabTitle.setText(tabTitleResIds[i]);
			tabTitles.add(tabTitle);
			tabIndicators.add(tabLayout.getChildAt(1));
		}
		selectTab(1);
	}

	/** offset is 1-based. */
	void selectTab(int offset) {
		for (int i = 0; i < tabTitles.size(); i++) {
			tabTitles.get(i).setSelected(i + 1 == offset);
			tabIndicators.get(i).setSelected(i + 1 == offset);
		}
	}

	/** state "1" loads the unread list, "2" the read list. */
	void loadList(int page, String state) {
		requestState = state;
		String url = UrlParamBuilder.replaceParams(messageInfo.getUrl(), app, String.valueOf(messageCode), state, String.valueOf(page));
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, new JSONObject(url), new MessageGeneralTabCallback(this));
	}

	public void onListLoaded(String returnValue) {
		boolean unread = "1".equals(requestState);
		MessageGeneralAdapter adapter = unread ? unreadAdapter : readAdapter;
		MessageGeneralVo vo = new Gson().fromJson(returnValue, MessageGeneralVo.class);
		int page = vo.getResult().getCondition().getPage();
		int count = vo.getResult().getCondition().getCount();
		int total = vo.getResult().getCondition().getTotal();
		List<MessageGeneralVo.DatalistVo> items = adapter.getItems();
		if (page == 1 || total == 0) {
			items.clear();
		}
		if (unread) {
			unreadPage = page;
			unreadHasMore = count * page >= total;
		} else {
			readPage = page;
			readHasMore = count * page >= total;
		}
		if (vo.getResult().getDatalist() != null && vo.getResult().getDatalist().size() > 0) {
			items.addAll(vo.getResult().getDatalist());
		} else if (items.isEmpty()) {
			MessageGeneralVo.DatalistVo item = vo.new DatalistVo();
			item.setShowtype(1);
			items.add(item);
		}
		adapter.notifyDataSetChanged();
		unreadLoader.sendEmptyMessage(1);
	}

	/**
	 * position counts the list's header row; state "1" is the unread list. The message's text is
	 * shown in a dialog; the "no data" row (showtype 1) opens nothing.
	 */
	void openDetail(int position, String state) {
		MessageGeneralAdapter adapter = "1".equals(state) ? unreadAdapter : readAdapter;
		MessageGeneralVo.DatalistVo info = adapter.getMessage(position - 1);
		if (info.getShowtype() == 1) {
			return;
		}
		String title = info.getTitle().length() > 0 ? info.getTitle() : info.getFtitle();
		AlertViewFactory.showConfirm(this, title, info.getFcontent(), getString(R.string.app_ok),
				new MessageGeneralAlertDismissListener(this));
	}

	/** Marks one message read, the call DgJPushReceiver makes for an opened notification. */
	void markRead(String fid, String code) {
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "messageDelete");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", fid);
		paras.put("deid", CommonUtils.getDeviceUniqueId(this));
		paras.put("code", code);
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageGeneralCallback(this));
	}
}
