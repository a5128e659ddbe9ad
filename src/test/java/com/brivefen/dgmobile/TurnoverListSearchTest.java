/*
 * Exercises the turnover list and its search screens against a stub server. The list first loads a
 * row from queryDealList, and its search button starts ListSearch for a result. ListSearch builds
 * one row per criterion returned by getSearchCriteria. An option row starts
 * OnlineListSelectActivity, and the option picked there comes back into that row. Confirming sends
 * the conditions back, and the list asks again for page 1. Results do not travel between
 * activities on their own here, so each step builds the next screen from the started intent and
 * hands its result back with receiveResult.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.brivefen.dgmobile.util.StorageUtils;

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

import java.io.File;

/**
 * The turnover list (menu 100609) and its search conditions: ListSearch shows the server's
 * criteria, an option row is picked in OnlineListSelectActivity, a text row is typed, and the
 * list asks again with them.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnoverListSearchTest {
	/**
	 * A fresh directory per test holds the stub server's data and the organisation database file
	 * created below.
	 */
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
	public void theListAsksAgainWithTheConditionsPickedAndTyped() throws Exception {
		// One deal row, whose title the list must show before the search starts.
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":1,\"count\":20,\"total\":1},\"datalist\":[{\"amount\":\"5万\",\"release_time\":\"2026-01-02\","
				+ "\"title\":\"鱼塘成交\",\"town\":\"石排镇\",\"columnArticleId\":\"C1\",\"srcUnit\":\"甲村\",\"targetUnit\":\"乙\"}]}}");
		// Two criteria: "type" with two options becomes a pick row, and "keyWord" with no vallist
		// becomes a typed row.
		server.putReply("queryArticlesListService", "getSearchCriteria", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"id\":\"type\",\"name\":\"资产类型\",\"vallist\":[{\"id\":\"T1\",\"name\":\"鱼塘\"},{\"id\":\"T2\",\"name\":\"林地\"}]},"
				+ "{\"id\":\"keyWord\",\"name\":\"关键字\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnoverListActivity.class).putExtra("title", "成交公告");
		// The controller is kept so the finally block can pause, stop and destroy the activity
		// even if an assertion fails.
		ActivityController<TurnoverListActivity> controller = Robolectric.buildActivity(TurnoverListActivity.class, intent).setup();
		try {
			TurnoverListActivity list = controller.get();
			final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.tander_list)).getRefreshableView();
			StandIn.await(() -> TanderListTest.titles(rows, R.id.tvTitle).equals("鱼塘成交;"));
			assertEquals("100609", TanderListTest.sent(server, "queryDealList").get(0).getJSONObject("paras").getString("columnId"));

			// the search icon opens the conditions
			list.findViewById(R.id.title_setupbtn).performClick();
			// The started intent both builds ListSearch and later identifies the request when the
			// result is passed back to the list.
			Intent toSearch = shadowOf(list).getNextStartedActivityForResult().intent;
			ListSearch search = Robolectric.buildActivity(ListSearch.class, toSearch).setup().get();
			final LinearLayout criteria = (LinearLayout) search.findViewById(R.id.list_linear);
			// ListSearch adds one child per criterion, so two children mean both rows are built.
			StandIn.await(() -> criteria.getChildCount() == 2);
			assertEquals("100609", TanderListTest.sent(server, "getSearchCriteria").get(0).getJSONObject("paras").getString("columnId"));

			// the option row opens the picker with its options; 林地 is picked
			criteria.getChildAt(0).findViewById(R.id.linkLinear).performClick();
			// Only the intent is used: it builds the picker and routes its result back to
			// ListSearch.
			Intent toPick = shadowOf(search).getNextStartedActivityForResult().intent;
			// the organisation database was copied on an earlier start (the build ships no assets/organization.db)
			new File(StorageUtils.getLocalOrgDir(), "organization.db").createNewFile();
			// The picker is built only after the organisation database file exists in the local
			// org directory.
			OnlineListSelectActivity pick = Robolectric.buildActivity(OnlineListSelectActivity.class, toPick).setup().get();
			GridView grid = (GridView) pick.findViewById(R.id.gvSearch);
			// Two cells, one per option of the "type" criterion.
			assertEquals(2, grid.getAdapter().getCount());
			// Position 1 is the second option, 林地 with id T2.
			grid.performItemClick(null, 1, 1);
			pick.findViewById(R.id.AddButton).performClick();
			// The picker's result is handed to ListSearch under the picker's own intent, so it
			// reaches the row that started it.
			shadowOf(search).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
			assertEquals("林地", ((TextView) criteria.getChildAt(0).findViewById(R.id.linkValue)).getText().toString());

			// a typed keyword, then confirm: the list asks for page 1 with both
			((EditText) criteria.getChildAt(1).findViewById(R.id.mEditText)).setText("鱼");
			search.findViewById(R.id.btnSure).performClick();
			// ListSearch's result code and intent are passed to the list under the intent that
			// started the search.
			shadowOf(list).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
			StandIn.await(() -> TanderListTest.sent(server, "queryDealList").size() == 2);
			JSONObject again = TanderListTest.sent(server, "queryDealList").get(1).getJSONObject("paras");
			// The picked option is sent by its id, T2, inside an array, not by its shown name.
			assertEquals("[\"T2\"]", again.getJSONArray("type").toString());
			assertEquals("鱼", again.getString("keyWord"));
			// A new search starts again from page 1.
			assertEquals(1, again.getInt("page"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnoverListActivity.class).putExtra("title", "成交公告");
		ActivityController<TurnoverListActivity> controller = Robolectric.buildActivity(TurnoverListActivity.class, intent).setup();
		try {
			// No queryDealList reply is put in this test before the list opens.
			StandIn.awaitFailedLoadEndsRefresh(server, "queryDealList", (PullToRefreshListView) controller.get().findViewById(R.id.tander_list));
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
