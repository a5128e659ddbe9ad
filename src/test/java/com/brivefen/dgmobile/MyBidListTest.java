/*
 * Covers the bid list screen and two screens reached from it, each fed canned replies by a
 * StubServer that is started and logged in before every test. The first test loads the running tab
 * (type 0) and checks a row's bid button. It then switches to the finished tab (type 1) and
 * follows each link on a finished row to the activity it starts. The second test opens the record
 * screen and the deposit-account screen directly, with the extras the list passes. bids builds the
 * one-row list replies, and row draws an adapter view for a position.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** My bids (from the personal page): the bids in progress with their bid action, the finished tab, a bid's record. */
@RunWith(RobolectricTestRunner.class)
public class MyBidListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds a one-row myBidList reply whose bidPersonId is "B" plus projId, so P2 gives BP2 as
	 * checked later. The start time is one minute in the past and the end time one hour ahead, so
	 * the row's window spans the current time.
	 */
	static String bids(String type, String projId, String title, String state) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":1,\"count\":20,\"total\":1,\"type\":\"" + type + "\"},"
				+ "\"datalist\":[{\"projId\":\"" + projId + "\",\"bidPersonId\":\"B" + projId + "\",\"title\":\"" + title + "\",\"state\":\"" + state + "\","
				+ "\"state2\":\"4\",\"nowPrice\":\"￥1300\",\"deposit\":\"500\",\"startTime\":\"" + OnlineTradeListTest.at(-60000) + "\","
				+ "\"endTime\":\"" + OnlineTradeListTest.at(3600000) + "\",\"firstProjectPicture\":\"${base}/pictures/none.png\"}]}}";
	}

	/** The row view the list's adapter draws at position. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row that can be read even if the list
		// never laid it out. Positions count header views, since a ListView's adapter includes
		// them.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void bothTabsListTheirBidsAndTheRowsActionsOpenTheirScreens() throws Exception {
		server.putReply("mobileAuctionService", "myBidList", bids("0", "P1", "鱼塘承包", "正在竞投"));
		ActivityController<MyBidListActivity> controller = Robolectric.buildActivity(MyBidListActivity.class).setup();
		try {
			MyBidListActivity activity = controller.get();
			// getRefreshableView returns the inner ListView, which holds the adapter and the rows;
			// PullToRefreshListView only wraps it.
			final ListView running = ((PullToRefreshListView) activity.findViewById(R.id.lvBidPart)).getRefreshableView();
			StandIn.await(() -> TanderListTest.titles(running, R.id.tvTitle).equals("鱼塘承包;"));
			// The first request is for the running tab, type 0, sent with the logged-in uid u9.
			JSONObject sent = TanderListTest.sent(server, "myBidList").get(0).getJSONObject("paras");
			assertEquals("0", sent.getString("type"));
			assertEquals("u9", sent.getString("uid"));

			// a running bid with state2 "4" offers bidding
			View first = row(running, 1);
			// Position 1 skips the header the pull-to-refresh list puts before the data rows.
			assertEquals(View.VISIBLE, first.findViewById(R.id.llBtn).getVisibility());
			first.findViewById(R.id.tvBtn).performClick();
			Intent bid = shadowOf(activity).getNextStartedActivity();
			assertEquals(OnlineBidActivity.class.getName(), bid.getComponent().getClassName());
			assertEquals("P1", bid.getStringExtra("projId"));

			// the finished tab, picked by finger, asks for type 1 and shows its own list in place of the other
			server.putReply("mobileAuctionService", "myBidList", bids("1", "P2", "林地承包", "竞投结束"));
			// The finished tab uses a string resource id as its view id, so it is looked up
			// through R.string.
			StandIn.touch(activity.findViewById(R.string.vote_yjs));
			final ListView finished = ((PullToRefreshListView) activity.findViewById(R.id.lvFinish)).getRefreshableView();
			StandIn.await(() -> TanderListTest.titles(finished, R.id.tvTitle).equals("林地承包;"));
			assertEquals("1", TanderListTest.sent(server, "myBidList").get(1).getJSONObject("paras").getString("type"));
			// Advancing the looper by a second lets the tab switch settle before visibility is
			// compared. The first visible finished row is the child just after the header views.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			View done = finished.getChildAt(finished.getHeaderViewsCount());
			assertTrue(StandIn.seen(done) && !StandIn.seen(running));

			// the row's links carry the words of the screens they open, and the row opens its project
			TextView record = (TextView) done.findViewById(R.id.tvBidRecord);
			assertEquals("出价记录", record.getText().toString());
			StandIn.touch(record);
			Intent toRecord = shadowOf(activity).getNextStartedActivity();
			assertEquals(OnlineTradeRecordActivity.class.getName(), toRecord.getComponent().getClassName());
			// The record link passes the row's bidPersonId, BP2 for project P2 as built by bids.
			assertEquals("BP2", toRecord.getStringExtra("bidPersonId"));
			TextView info = (TextView) done.findViewById(R.id.tvBidInfo);
			assertEquals("交易信息", info.getText().toString());
			StandIn.touch(info);
			assertEquals(MyBidUserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			StandIn.touch(done.findViewById(R.id.tvTitle));
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(OnlineTradeDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("P2", detail.getStringExtra("projId"));
		} finally {
			// The activity is taken through pause, stop and destroy even when an assertion fails.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aBidsRecordAndAccountShowWhatTheServerKeeps() throws Exception {
		// One dealLog reply feeds three views: the balance text, the info list of title and code,
		// and the record list of amounts.
		server.putReply("mobileAuctionService", "dealLog", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"deposit\":\"5000\",\"blance\":\"4800\",\"title\":\"林地承包\",\"code\":\"LD-01\","
				+ "\"dateList\":[{\"occur\":\"-200\",\"type\":1,\"occurTime\":\"2026-01-02 10:00:00\"}]}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeRecordActivity.class).putExtra("bidPersonId", "BP2");
		ActivityController<OnlineTradeRecordActivity> record = Robolectric.buildActivity(OnlineTradeRecordActivity.class, intent).setup();
		try {
			final android.widget.TextView balance = (android.widget.TextView) record.get().findViewById(R.id.tvBlance);
			// The balance is set only once the reply is handled, so the test waits on it before
			// reading the two lists filled from the same reply.
			StandIn.await(() -> "4800".equals(balance.getText().toString()));
			// Each expected string ends every row's text with ';', the form TanderListTest.titles
			// is compared in, so two rows give title then code.
			assertEquals("林地承包;LD-01;", TanderListTest.titles((ListView) record.get().findViewById(R.id.lvInfo), R.id.values));
			assertEquals("-200;", TanderListTest.titles((ListView) record.get().findViewById(R.id.lvRecord), R.id.tvOccur));
			assertEquals("BP2", TanderListTest.sent(server, "dealLog").get(0).getJSONObject("paras").getString("bidPersonId"));
		} finally {
			record.pause().stop().destroy();
		}

		server.putReply("mobileAuctionService", "marginAccountInfo", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"account\":\"6222000011112222\",\"name\":\"东莞农交所\",\"bankName\":\"农商银行\"}}}");
		intent = new Intent(RuntimeEnvironment.getApplication(), MyBidUserInfoActivity.class).putExtra("projId", "P2");
		ActivityController<MyBidUserInfoActivity> account = Robolectric.buildActivity(MyBidUserInfoActivity.class, intent).setup();
		try {
			final ListView rows = (ListView) account.get().findViewById(R.id.lvInfo);
			// startsWith checks only the first three rows, so the list may hold more.
			StandIn.await(() -> TanderListTest.titles(rows, R.id.values).startsWith("6222000011112222;东莞农交所;农商银行;"));
			assertEquals("P2", TanderListTest.sent(server, "marginAccountInfo").get(0).getJSONObject("paras").getString("projId"));
		} finally {
			account.pause().stop().destroy();
		}
	}
}
