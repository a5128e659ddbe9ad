/*
 * Checks the online trade keyword search. A typed word is sent as keyWord with the login's token,
 * a result row opens the trade detail for its projId, and the word shows in the history list when
 * the screen is opened again. open builds the screen the same way for both visits, and the first
 * screen is destroyed before the second visit, so the history must outlive a single screen.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.android.controller.ActivityController;

/** The online trade keyword search: results for the typed word, a result opening its detail, the word kept as history for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTradeSearchTest {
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
	 * Used for both visits in the test, so each starts from the same state.
	 */
	static ActivityController<OnlineTradeSearchActivity> open() {
		ActivityController<OnlineTradeSearchActivity> controller = Robolectric.buildActivity(OnlineTradeSearchActivity.class).setup();
		// the search box has the focus, as on a device
		shadowOf(controller.get()).setCurrentFocus(controller.get().findViewById(R.id.search_bar_edit));
		return controller;
	}

	@Test
	public void aSearchListsTradesOpensOneAndIsKeptAsHistory() throws Exception {
		server.putReply("ProjMService", "queryList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":1,\"count\":20,\"total\":1},"
				+ "\"list\":[" + OnlineTradeListTest.trade("P3", "鱼塘承包", "正在竞投", OnlineTradeListTest.at(-60000), OnlineTradeListTest.at(3600000)) + "]}}");
		ActivityController<OnlineTradeSearchActivity> controller = open();
		OnlineTradeSearchActivity activity = controller.get();
		final ListView results = ((PullToRefreshListView) activity.findViewById(R.id.all_list)).getRefreshableView();
		((EditText) activity.findViewById(R.id.search_bar_edit)).setText("鱼塘");
		// The search goes out when the title bar button is clicked, after the word has been typed.
		activity.findViewById(R.id.title_setupbtn).performClick();
		StandIn.await(() -> TanderListTest.titles(results, R.id.tvTitle).contains("鱼塘承包"));
		JSONObject sent = TanderListTest.sent(server, "queryList").get(0);
		assertEquals("鱼塘", sent.getJSONObject("paras").getString("keyWord"));
		// The request also carries the token from the login in the Before method.
		assertEquals("tok-9", sent.getString("token"));

		// Position 1 opens P3, the only result, as the projId check shows.
		results.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OnlineTradeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P3", detail.getStringExtra("projId"));
		// The screen is destroyed before reopening, so the history shown next cannot come from the
		// same screen.
		controller.pause().stop().destroy();

		controller = open();
		// The history holds the typed word 鱼塘, not the title of the trade that was found.
		assertEquals("鱼塘;", TanderListTest.titles((ListView) controller.get().findViewById(R.id.SearchList), R.id.title));
		controller.pause().stop().destroy();
	}
}
