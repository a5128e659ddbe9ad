/*
 * Lists votes in three tabbed pull-to-refresh lists ("doing", "before", "after"), each with its
 * own adapter, page number and end flag. onCreate builds the tab bar, wires the three lists and
 * asks for page 1 of "doing". loadVotes posts a paged request filtered by state and the user's org
 * codes. onVoteListLoaded finds which list a reply belongs to from the first condition the server
 * echoes back. It then updates that list's page and end flag, replaces or appends rows, and starts
 * one image task per row on a cached thread pool.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.VoteListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.VoteListInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 类描述：投票列表Activity
 */
public class VoteListActivity extends BaseActivity
{
	/**
	 * tab的容器
	 */
	private LinearLayout tabContainer;

	/**
	 * 标题
	 */
	private String title = "";

	/**
	 * tab的标题
	 */
	private List<TextView> tabTitles = new ArrayList<TextView>();

	/**
	 * tab指示器
	 */
	private List<View> tabIndicators = new ArrayList<View>();

	/**
	 * tab的ID号
	 */
	private List<Integer> tabIds = new ArrayList<Integer>();

	/**
	 * 标签数据
	 */
	private int[] tabTitleResIds =
	{ R.string.vote_jxz, R.string.vote_jjks, R.string.vote_yjs };

	/**
	 * 进行中列表
	 */
	PullToRefreshListView doingList;

	/**
	 * 即将开始列表
	 */
	PullToRefreshListView beforeList;

	/**
	 * 已结束列表
	 */
	PullToRefreshListView afterList;

	/**
	 * 进行中适配器
	 */
	VoteListAdapter doingAdapter;

	/**
	 * 即将开始适配器
	 */
	VoteListAdapter beforeAdapter;

	/**
	 * 已结束适配器
	 */
	VoteListAdapter afterAdapter;

	/**
	 * 消息回调
	 */
	VoteListMessageHandler messageHandler;

	/**
	 * 结果处理
	 */
	CallbackHandler voteListLoader;

	/**
	 * 供外部监听器选中Tab
	 */
	static void selectTabOf(final VoteListActivity activity, final int offset)
	{
		// Static forwarders let listener classes that hold an activity reach selectTab and
		// loadVotes; they add no checks of their own.
		activity.selectTab(offset);
	}

	/**
	 * 供外部监听器加载投票列表
	 */
	static void loadVotesOf(final VoteListActivity activity, final int page, final String state)
	{
		activity.loadVotes(page, state);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_votelist);
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			if (bundle.containsKey("title"))
			{
				title = bundle.getString("title");
			}
		}
		// The title comes from the "title" extra and stays an empty string when it is absent.
		setTitleText(title);
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
		// Despite its name, this call builds the three tabs in tabContainer and highlights the
		// first one.
		adjustNavHeight();
		messageHandler = new VoteListMessageHandler(this);
		voteListLoader = new CallbackHandler(this, new VoteListLoaderListener(this));
		initDoingList();
		initBeforeList();
		initAfterList();
		// Only the "doing" list is requested here, although each init method put its list into the
		// refreshing state.
		loadVotes(1, "doing");
	}

	private void adjustNavHeight()
	{
		tabContainer = (LinearLayout) findViewById(R.id.llTab);
		// Clearing keeps tabIds, tabTitles and tabIndicators at three index-aligned entries
		// matching tabTitleResIds if this runs again.
		if (tabIds.size() > 0)
		{
			tabIds.clear();
			tabTitles.clear();
			tabIndicators.clear();
		}
		tabIds.add(R.id.tab1);
		tabIds.add(R.id.tab2);
		tabIds.add(R.id.tab3);
		int screenWidth = 0;
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		for (int i = 0; i < tabIds.size(); i++)
		{
			final View dividerView = View.inflate(this, R.layout.layout_view_tab, null);
			final LinearLayout tabLayout = (LinearLayout) View.inflate(this, R.layout.layout_linear_tab_singer, null);
			// Each tab gets an equal share of the screen width minus 2 pixels, followed by a
			// 4-pixel divider; for example, a 1080-pixel screen gives tabs of 1080 / 3 - 2 = 358
			// pixels.
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / tabIds.size() - 2, getResources()
					.getDimensionPixelOffset(R.dimen.lin_tab_height));
			dividerView.setLayoutParams(new LinearLayout.LayoutParams(4, getResources().getDimensionPixelOffset(R.dimen.lin_tab_height)));
			tabLayout.setLayoutParams(params);
			tabContainer.addView(tabLayout);
			tabContainer.addView(dividerView);
			tabLayout.setId(tabIds.get(i));
			tabLayout.setOnClickListener(new VoteListTabClickListener(this));
			// The inflated tab layout is expected to hold the title TextView as child 0 and the
			// indicator as child 1; a different layout breaks these casts.
			final TextView tabTitle = (TextView) tabLayout.getChildAt(0);
			tabTitle.setText(tabTitleResIds[i]);
			tabTitles.add(tabTitle);
			tabIndicators.add(tabLayout.getChildAt(1));
		}
		// Highlights tab 1, the first one built, which matches the "doing" list loaded first in
		// onCreate.
		selectTab(1);
	}

	/**
	 * 选中Tab
	 * 
	 * @param offset
	 *            从1开始的Tab序号
	 */
	void selectTab(final int offset)
	{
		// offset is 1-based: offset 2 selects index 1 and deselects the rest, while 0 or any value
		// past the tab count deselects every tab.
		for (int i = 0; i < tabTitles.size(); i++)
		{
			if ((i + 1) == offset)
			{
				tabTitles.get(i).setSelected(true);
				tabIndicators.get(i).setSelected(true);
			}
			else
			{
				tabTitles.get(i).setSelected(false);
				tabIndicators.get(i).setSelected(false);
			}
		}
	}

	/**
	 * 初始化进行中列表
	 */
	private void initDoingList()
	{
		doingList = (PullToRefreshListView) findViewById(R.id.jxzList);
		// BOTH allows pulling down and pulling up on the list; setRefreshing(true) keeps the
		// spinner visible until onRefreshComplete is called.
		doingList.setMode(PullToRefreshBase.Mode.BOTH);
		doingList.setOnRefreshListener(new VoteListDoingRefreshListener(this));
		doingAdapter = new VoteListAdapter(this, new ArrayList<VoteListInfo>());
		doingList.setAdapter(doingAdapter);
		doingList.setRefreshing(true);
		doingList.setOnItemClickListener(new VoteListDoingItemClickListener(this));
	}

	/**
	 * 初始化即将开始列表
	 */
	private void initBeforeList()
	{
		beforeList = (PullToRefreshListView) findViewById(R.id.jjksList);
		beforeList.setMode(PullToRefreshBase.Mode.BOTH);
		beforeList.setOnRefreshListener(new VoteListBeforeRefreshListener(this));
		beforeAdapter = new VoteListAdapter(this, new ArrayList<VoteListInfo>());
		beforeList.setAdapter(beforeAdapter);
		beforeList.setRefreshing(true);
		beforeList.setOnItemClickListener(new VoteListBeforeItemClickListener(this));
	}

	/**
	 * 初始化已结束列表
	 */
	private void initAfterList()
	{
		afterList = (PullToRefreshListView) findViewById(R.id.yjsList);
		afterList.setMode(PullToRefreshBase.Mode.BOTH);
		afterList.setOnRefreshListener(new VoteListAfterRefreshListener(this));
		afterAdapter = new VoteListAdapter(this, new ArrayList<VoteListInfo>());
		afterList.setAdapter(afterAdapter);
		afterList.setRefreshing(true);
		afterList.setOnItemClickListener(new VoteListAfterItemClickListener(this));
	}

	/**
	 * Per-list paging state: the page the server last returned and whether all rows are loaded.
	 * onVoteListLoaded writes these values, and loadVotes resets the Ended flag on a page-1
	 * request.
	 */
	boolean doingEnded = false;

	int doingPage = 0;

	boolean beforeEnded = false;

	int beforePage = 0;

	boolean afterEnded = false;

	int afterPage = 0;

	/**
	 * 加载投票列表
	 * 
	 * @param page
	 *            页号
	 * @param state
	 *            投票状态
	 */
	void loadVotes(final int page, final String state)
	{
		final JSONObject params = new JSONObject();
		// 操作
		params.put("action", "mobileVoteService");
		// 请求参数
		params.put("module", "getVoteList");
		// 参数
		final JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("page", page);
		// The page size of 20 is only requested; the end of the list is judged from the count the
		// server echoes back.
		paras.put("count", 20);
		List<String> orgCodeList = app.currentUser.getOrgCodeList();
		final JSONArray condition = new JSONArray();
		final JSONObject conditionItem1 = new JSONObject();
		conditionItem1.put("key", "state");
		conditionItem1.put("value", state);
		condition.put(conditionItem1);
		final JSONObject conditionItem2 = new JSONObject();
		conditionItem2.put("key", "orgCode");
		// Results are filtered by the state and by the org codes from app.currentUser.
		conditionItem2.put("value", orgCodeList);
		condition.put(conditionItem2);
		paras.put("condition", condition);
		params.put("paras", paras);
		// A page-1 request reopens that list for paging before the reply arrives.
		if (page == 1)
		{
			if (state == "doing")
			{
				doingEnded = false;
			}
			else if (state == "before")
			{
				beforeEnded = false;
			}
			else if (state == "after")
			{
				afterEnded = false;
			}
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params, new VoteListDataCallback(this));
	}

	public void onVoteListLoaded(final JSONObject result)
	{
		// Message 1 stops the spinner on all three lists, not only on the list that replied.
		messageHandler.sendEmptyMessage(1);
		if (!result.isNull("result"))
		{
			final JSONObject resultObj = result.getJSONObject("result");
			final JSONObject conditionObj = resultObj.getJSONObject("condition");
			// The list is identified by the first echoed condition. If its key is not "state",
			// state stays empty: rows are parsed into a throwaway list and no adapter is touched.
			final JSONObject conditionItem = conditionObj.getJSONArray("condition").getJSONObject(0);
			final String key = conditionItem.get("key").toString();
			String state = "";
			if (key.equals("state"))
			{
				state = conditionItem.get("value").toString();
			}
			List<VoteListInfo> votes = new ArrayList<VoteListInfo>();
			if (state.equals("doing"))
			{
				doingList.onRefreshComplete();
				votes = doingAdapter.getVotes();
				doingPage = conditionObj.getInt("page");
				final int count = conditionObj.getInt("count");
				final int total = conditionObj.getInt("total");
				// For example, count 20 at page 3 with total 45 gives 60 >= 45, so the list has
				// ended; page 2 gives 40 < 45, so more rows remain.
				if ((count * doingPage) >= total)
				{
					doingEnded = true;
				}
				else
				{
					doingEnded = false;
				}
				// Page 1 or a zero total replaces the rows instead of appending them; new rows go
				// into the list returned by the adapter's getVotes.
				if (doingPage == 1 || total == 0)
				{
					votes.clear();
				}
			}
			else if (state.equals("before"))
			{
				beforeList.onRefreshComplete();
				votes = beforeAdapter.getVotes();
				beforePage = conditionObj.getInt("page");
				final int count = conditionObj.getInt("count");
				final int total = conditionObj.getInt("total");
				if ((count * beforePage) >= total)
				{
					beforeEnded = true;
				}
				else
				{
					beforeEnded = false;
				}
				if (beforePage == 1 || total == 0)
				{
					votes.clear();
				}
			}
			else if (state.equals("after"))
			{
				afterList.onRefreshComplete();
				votes = afterAdapter.getVotes();
				afterPage = conditionObj.getInt("page");
				final int count = conditionObj.getInt("count");
				final int total = conditionObj.getInt("total");
				if ((count * afterPage) >= total)
				{
					afterEnded = true;
				}
				else
				{
					afterEnded = false;
				}
				if (afterPage == 1 || total == 0)
				{
					votes.clear();
				}
			}
			if (!resultObj.isNull("datalist"))
			{
				final JSONArray datalist = resultObj.getJSONArray("datalist");
				if (datalist != null && datalist.length() > 0)
				{
					for (int i = 0; i < datalist.length(); i++)
					{
						final VoteListInfo info = new VoteListInfo();
						final JSONObject obj = datalist.getJSONObject(i);
						// getInt and getString throw for a missing field, so a row lacking any of
						// these fields stops the rest of this method, including the adapter
						// notification.
						info.setActualVoteNumber(obj.getInt("actualVoteNumber"));
						info.setEndTime(obj.getString("endTime"));
						info.setFid(obj.getString("fid"));
						// 图片设置
						info.setImage_url(obj.getString("img"));
						info.setStartTime(obj.getString("startTime"));
						info.setTitle(obj.getString("title"));
						info.setVoteNumber(obj.getInt("voteNumber"));
						info.setImage_state(9991);
						votes.add(info);
					}
					// Images are preloaded only when new items were added.
					if (state.equals("doing"))
					{
						preloadImages(doingAdapter, "doing");
					}
					else if (state.equals("before"))
					{
						preloadImages(beforeAdapter, "before");
					}
					else if (state.equals("after"))
					{
						preloadImages(afterAdapter, "after");
					}
				}
			}
			// Notified also when no rows arrive, so a list cleared for page 1 shows empty.
			if (state.equals("doing"))
			{
				doingAdapter.notifyDataSetChanged();
			}
			else if (state.equals("before"))
			{
				beforeAdapter.notifyDataSetChanged();
			}
			else if (state.equals("after"))
			{
				afterAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 预加载图片
	 */
	private void preloadImages(final VoteListAdapter adapter, final String state)
	{
		// Submits one task per row now in the adapter, including rows from earlier pages, so
		// loading another page resubmits tasks for rows already shown.
		final List<VoteListInfo> votes = adapter.getVotes();
		for (int i = 0; i < votes.size(); i++)
		{
			final VoteListInfo vote = votes.get(i);
			final VoteListImageTask task = new VoteListImageTask(this, vote, state);
			ThreadPools.getCachedPool().execute(task);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		if (resultCode == RESULT_OK)
		{
			// Only request code 1000 with RESULT_OK reloads, and it restarts the "doing" list from
			// page 1 with its spinner shown.
			if (requestCode == 1000)
			{
				doingList.setRefreshing(true);
				loadVotes(1, "doing");
			}
		}
	}

	/**
	 * 消息回调
	 */
	static class VoteListMessageHandler extends Handler
	{
		/**
		 * A weak reference keeps a pending message from holding a finished activity in memory.
		 */
		WeakReference<VoteListActivity> activityRef;

		VoteListMessageHandler(final VoteListActivity activity)
		{
			this.activityRef = new WeakReference<VoteListActivity>(activity);
		}

		@Override
		public void handleMessage(final Message msg)
		{
			super.handleMessage(msg);
			final VoteListActivity activity = activityRef.get();
			// what 1 stops all three spinners; what 2 stops only the list named by msg.obj's text.
			if (msg.what == 1)
			{
				activity.doingList.onRefreshComplete();
				activity.beforeList.onRefreshComplete();
				activity.afterList.onRefreshComplete();
			}
			else if (msg.what == 2)
			{
				if (msg.obj.toString().equals("doing"))
				{
					activity.doingList.onRefreshComplete();
				}
				else if (msg.obj.toString().equals("before"))
				{
					activity.beforeList.onRefreshComplete();
				}
				else if (msg.obj.toString().equals("after"))
				{
					activity.afterList.onRefreshComplete();
				}
			}
		}
	}
}
