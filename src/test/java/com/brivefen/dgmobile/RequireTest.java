/*
 * Robolectric test of RequireActivity, the requirement list opened from the menu with a title
 * extra. Before each test a StubServer is started, a user is logged in through EmailListTest's
 * helper, and queryDealList is stubbed with one row, q1. open() waits for that row. The test then
 * checks the list request's columnId, the detail intent for the row, and what the "+" button
 * starts while the user is logged in and after the login flag is cleared.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requirements (menu 100610): the list opens a requirement's detail; "+" publishes once logged in, else asks for the login. */
@RunWith(RobolectricTestRunner.class)
public class RequireTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
				+ "{\"page\":1,\"count\":20,\"total\":1},\"datalist\":[{\"id\":\"q1\",\"title\":\"求租鱼塘\",\"address\":\"东村\","
				+ "\"release_time\":\"2020-01-01\",\"assetType\":\"水面\",\"area\":\"12\",\"unit\":\"亩\"}]}}");
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Returns only after the adapter holds the stubbed row, so callers can click it at once.
	 */
	private RequireActivity open() throws Exception {
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), RequireActivity.class).putExtra("title", "需求公告");
		final RequireActivity list = Robolectric.buildActivity(RequireActivity.class, menu).setup().get();
		StandIn.await(() -> list.adapter.getCount() == 1);
		return list;
	}

	@Test
	public void aRequirementOpensItsDetailAndPublishingNeedsALogin() throws Exception {
		RequireActivity list = open();
		assertEquals("100610", paras(server, "queryDealList", 0).getString("columnId"));
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.lvRequire)).getRefreshableView();
		// Position 1 with id 0 selects q1, the only row in the list.
		rows.performItemClick(null, 1, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("q1", detail.getStringExtra("id"));
		// Type 2 and DetailState 1 are the extras the detail screen must receive for a requirement
		// row.
		assertEquals(2, detail.getIntExtra("type", 0));
		assertEquals(1, detail.getIntExtra("DetailState", 0));

		list.findViewById(R.id.add_sign).performClick();
		Intent release = shadowOf(list).getNextStartedActivity();
		assertEquals(RequireReleaseActivity.class.getName(), release.getComponent().getClassName());
		// State 0 marks a new requirement, where an edit uses 1; the default of -1 keeps a missing
		// extra from passing.
		assertEquals(0, release.getIntExtra("state", -1));

		// once the user is logged out, "+" asks for the login first
		DgApplication.getInstance().currentUser.setIslogin(false);
		// The login flag is read at click time, so clearing it on the shared user is enough
		// without reopening the screen.
		list.findViewById(R.id.add_sign).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
