/*
 * Checks the auctions list: it loads through queryDealList with columnId 101021 and the current
 * tab's state as an lbstate array, and a tapped row starts WebViewActivity with the article id and
 * an isFromWhere code for its tab. Switching tabs sends a second request with the new state. Login
 * goes through TanderListTest here, and each test destroys its activity controller in finally, so
 * the list is torn down even when an assertion fails.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

/** The auctions list (menu 101021): each tab asks with its state text as lbstate, and a row opens its page as that tab's kind. */
@RunWith(RobolectricTestRunner.class)
public class AuctionsListTest {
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

	@Test
	public void eachTabAsksByItsStateAndARowOpensAsThatTabsKind() throws Exception {
		// The full reply, with code 200 and a result object, is written out by hand; its single
		// row has state 流标中 and columnArticleId A5.
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":1,\"count\":20,\"total\":1},\"datalist\":[{\"state\":\"流标中\",\"title\":\"鱼塘流标\","
				+ "\"assets_type\":\"鱼塘\",\"columnArticleId\":\"A5\",\"town\":\"石排镇\",\"assertAdress\":\"石排\",\"area\":\"10亩\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionsListActivity.class).putExtra("title", "流标公告");
		ActivityController<AuctionsListActivity> controller = Robolectric.buildActivity(AuctionsListActivity.class, intent).setup();
		try {
			AuctionsListActivity activity = controller.get();
			final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tander_list)).getRefreshableView();
			// Waits until the list's srcUnit texts, as read by titles, equal 鱼塘;.
			StandIn.await(() -> TanderListTest.titles(list, R.id.srcUnit).equals("鱼塘;"));
			assertEquals("[\"流标中\"]", TanderListTest.sent(server, "queryDealList").get(0).getJSONObject("paras").getJSONArray("lbstate").toString());
			assertEquals("101021", TanderListTest.sent(server, "queryDealList").get(0).getJSONObject("paras").getString("columnId"));
			// Position 1 is the first data row after the refresh header; on the first tab it opens
			// with isFromWhere 13.
			list.performItemClick(null, 1, 1);
			assertEquals(13, shadowOf(activity).getNextStartedActivity().getIntExtra("isFromWhere", -1));

			// The tab view is found through the id deal_done.
			activity.findViewById(R.string.deal_done).performClick();
			// A second recorded request shows that the tab switch reloaded; it carries 已成交 as
			// lbstate.
			StandIn.await(() -> TanderListTest.sent(server, "queryDealList").size() == 2);
			assertEquals("[\"已成交\"]", TanderListTest.sent(server, "queryDealList").get(1).getJSONObject("paras").getJSONArray("lbstate").toString());
			StandIn.await(() -> TanderListTest.titles(list, R.id.srcUnit).equals("鱼塘;"));
			list.performItemClick(null, 1, 1);
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			// On the done tab the same row opens with isFromWhere 14 and passes its
			// columnArticleId A5 as id.
			assertEquals(14, page.getIntExtra("isFromWhere", -1));
			assertEquals("A5", page.getStringExtra("id"));
		} finally {
			// Runs the activity through pause, stop and destroy even after a failed assertion.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionsListActivity.class).putExtra("title", "流标公告");
		ActivityController<AuctionsListActivity> controller = Robolectric.buildActivity(AuctionsListActivity.class, intent).setup();
		try {
			// No queryDealList reply is queued in this test, and the helper checks that the list's
			// refresh ends after the load.
			StandIn.awaitFailedLoadEndsRefresh(server, "queryDealList", (PullToRefreshListView) controller.get().findViewById(R.id.tander_list));
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
