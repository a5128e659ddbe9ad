/*
 * Drives the guide list screen against the stub server. The first queryList reply fills one row. A
 * second reply, queued before a pull-up, adds a second row after it. Tapping that row starts the
 * web page screen with the guide's url joined to AppConfig.cmsIp. Before each test the stub server
 * starts on a fresh temporary folder and logs in, and afterwards it is stopped.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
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

/** The trading guide (the trade detail's guide entry): pages that append, a guide opening its page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGuideListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		// The server is rooted in the rule's own temporary folder, so no files carry over between
		// tests. Login is given the running server, so it has to come after start.
		server = StandIn.start(data.getRoot(), "");
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds a one-row page reply for the given page number. Its total of 2 leaves a second page
	 * to ask for. Title and url go in unescaped, so they must not hold a double quote.
	 */
	static String guides(int page, String title, String url) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":1,\"total\":2},"
				+ "\"datalist\":[{\"title\":\"" + title + "\",\"author\":\"交易所\",\"time\":\"2026-01-02\",\"url\":\"" + url + "\"}]}}";
	}

	@Test
	public void pagesAppendAndAGuideOpensItsPage() throws Exception {
		server.putReply("tradingGuideService", "queryList", guides(1, "如何报名", "guide/1.html"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineGuideListActivity.class).putExtra("title", "交易指南");
		ActivityController<OnlineGuideListActivity> controller = Robolectric.buildActivity(OnlineGuideListActivity.class, intent).setup();
		try {
			OnlineGuideListActivity activity = controller.get();
			PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lvGuide);
			final ListView list = pull.getRefreshableView();
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).equals("如何报名;"));

			// The reply is swapped before the pull-up so that the second request gets page two's
			// row. The expected titles then show that it is appended after the first row, not put
			// in its place.
			server.putReply("tradingGuideService", "queryList", guides(2, "如何出价", "guide/2.html"));
			TanderListTest.pullUp(pull);
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).equals("如何报名;如何出价;"));
			// Index 1 is the second queryList request, the one sent by the pull-up; it must ask
			// for page 2.
			assertEquals(2, TanderListTest.sent(server, "queryList").get(1).getJSONObject("paras").getInt("page"));

			// Position 2 is the row the checks below expect to carry guide/2.html, the second
			// guide.
			list.performItemClick(null, 2, list.getAdapter().getItemId(2));
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(AppConfig.cmsIp + "guide/2.html", page.getStringExtra("url"));
		} finally {
			// Tearing down in finally ends the activity even when an assertion fails, and does so
			// before the After method stops the server.
			controller.pause().stop().destroy();
		}
	}
}
