/*
 * Drives ListDetailActivity under Robolectric against a StubServer that is started on a temporary
 * folder and logged in before each test, then stopped after it. The first test writes a page file
 * under the folder and queues replies for the skip-link, similar-list and concern calls. It then
 * follows the detail from its loaded page through the notice row, the similar rows and the share
 * sheet's watch entry, and finally back to the list. The second test queues coordinate replies and
 * checks that the map button either starts BmapActivity with the parsed position or shows the
 * no-map tip.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.brivefen.dgmobile.stubserver.StubServer;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The tender detail as the tender list opens it: its page, the notice link, the similar tenders once the page is in, and the watch action. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailTest {
	/**
	 * A fresh folder for each test; its root is handed to StandIn.start, and the first test writes
	 * the detail page beneath it, at the path the loaded base URL ends with.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// The login runs before any activity is built, so the detail starts with a signed-in user,
		// whose name later shows up in the concern request.
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void thePageLinksSimilarTendersAndWatchWork() throws Exception {
		File page = new File(data.getRoot(), "cms/article/info.do");
		page.getParentFile().mkdirs();
		// Written as UTF-8 so the Chinese body text stays intact and the contains check on the
		// loaded data can find it.
		Files.write(page.toPath(), "<html><body>鱼塘招标公告正文</body></html>".getBytes(StandardCharsets.UTF_8));
		// Only the zbgg entry carries a link here; jygg and cjgg are empty, and the test later
		// waits for just the 招标公告 row.
		server.putReply("queryArticlesListService", "querySkipLinkID", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"zbgg\":\"https://127.0.0.1/zbgg/F1.html\",\"jygg\":\"\",\"cjgg\":\"\"}}}");
		// One similar row, built by TanderListTest.row with fid F8, is what the list must show
		// once the page has finished.
		server.putReply("queryArticlesListService", "findSimilar", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ TanderListTest.row("F8", "相似鱼塘") + "]}}");
		// A code 200 success reply with an empty message; the test later waits for the 关注成功 toast
		// after the collect entry is clicked.
		server.putReply("myWatchlistService", "concern", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{}}");
		// the extras TanderListItemClickListener gives
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetailActivity.class)
				.putExtra("id", "AF1").putExtra("fid", "F1").putExtra("title", "招标详情").putExtra("latitude", 0.0)
				.putExtra("longitude", 0.0).putExtra("isShowRight", true).putExtra("isShowRight1", true)
				.putExtra("isFromWhere", 2).putExtra("type", 1).putExtra("DetailState", -1);
		// setup() takes the activity through create, start, resume and visible, so its requests
		// are already under way when the test starts looking.
		ActivityController<ListDetailActivity> controller = Robolectric.buildActivity(ListDetailActivity.class, intent).setup();
		try {
			final ListDetailActivity activity = controller.get();
			final WebView web = activity.webView;
			// The page arrives asynchronously, so the test polls until the WebView shadow has
			// recorded a loadDataWithBaseURL call.
			StandIn.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("鱼塘招标公告正文"));
			// The base URL is built from the intent's extras: type 1 becomes types=1 and id AF1
			// becomes id=AF1.
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl.endsWith("article/info.do?types=1&id=AF1"));

			// the notice link the server names becomes a row
			final ListView list = (ListView) activity.findViewById(R.id.lvShow);
			StandIn.await(() -> OnlineBidTest.find(list, "招标公告") != null);

			// once the page is in, up to five similar tenders are asked for and listed
			shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).contains("相似鱼塘"));
			// The first recorded findSimilar request: ide carries the detail's id, and count 5
			// caps how many similar tenders are asked for.
			JSONObject similar = TanderListTest.sent(server, "findSimilar").get(0);
			assertEquals("AF1", similar.getJSONObject("paras").getString("ide"));
			assertEquals(5, similar.getJSONObject("paras").getInt("count"));

			// the share sheet's collect entry watches the tender
			activity.findViewById(R.id.title_setupbtn1).performClick();
			// The share sheet is a dialog; its grid has four entries, and position 3, the last
			// one, is the collect entry.
			GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
			assertEquals(4, grid.getAdapter().getCount());
			grid.performItemClick(null, 3, 3);
			StandIn.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
			// The concern request carries the tender's fid F1, not its id AF1, together with the
			// logged-in user's name.
			JSONObject concern = TanderListTest.sent(server, "concern").get(0).getJSONObject("paras");
			assertEquals("F1", concern.getString("fid"));
			assertEquals("zhang", concern.getString("username"));

			// this detail came from the tender list (isFromWhere 2), so its tender notice is itself:
			// the link returns to it rather than opening it again
			((View) OnlineBidTest.find(list, "招标公告").getParent()).performClick();
			assertTrue(activity.isFinishing());
			// The result intent passes isFromWhere 2 back to the caller; -1 would mean the extra
			// was missing.
			assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("isFromWhere", -1));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theMapButtonOpensTheTendersPlaceOrSaysThereIsNone() throws Exception {
		// One place whose coord string is "23.02,113.75"; the assertions below expect it to be
		// split at the comma into latitude first, then longitude.
		server.putReply("queryArticlesListService", "queryCoordinate", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "[{\"name\":\"石排鱼塘\",\"coord\":\"23.02,113.75\"}]}}");
		// Unlike the first test, no latitude or longitude extras are given, so the position can
		// come only from the coordinate reply.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetailActivity.class)
				.putExtra("id", "AF1").putExtra("fid", "F1").putExtra("title", "招标详情").putExtra("isShowRight", true)
				.putExtra("isShowRight1", true).putExtra("isFromWhere", 2).putExtra("type", 1).putExtra("DetailState", -1);
		ActivityController<ListDetailActivity> controller = Robolectric.buildActivity(ListDetailActivity.class, intent).setup();
		try {
			final ListDetailActivity activity = controller.get();
			activity.findViewById(R.id.title_setupbtn).performClick();
			// The coordinate call is asynchronous; peek leaves the started intent queued for the
			// getNextStartedActivity call below.
			StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent map = shadowOf(activity).getNextStartedActivity();
			assertEquals(BmapActivity.class.getName(), map.getComponent().getClassName());
			assertEquals(23.02, map.getDoubleExtra("latitude", 0), 1e-9);
			assertEquals(113.75, map.getDoubleExtra("longitude", 0), 1e-9);
			// The coordinate request is keyed by the detail's id, AF1, not by its fid.
			assertEquals("AF1", TanderListTest.sent(server, "queryCoordinate").get(0).getJSONObject("paras").getString("id"));

			// Replacing the reply with an empty datalist sends the second click down the no-place
			// path.
			server.putReply("queryArticlesListService", "queryCoordinate", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[]}}");
			activity.findViewById(R.id.title_setupbtn).performClick();
			// Waits for a dialog whose window shows the tips_no_map string, looked up from
			// resources so the check does not depend on the locale's wording.
			StandIn.await(() -> ShadowDialog.getLatestDialog() != null
					&& OnlineBidTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.tips_no_map)) != null);
			// The first map intent was already taken off the queue, so null here means the second
			// click started nothing.
			assertEquals(null, shadowOf(activity).getNextStartedActivity());
		} finally {
			// Pausing, stopping and destroying in finally releases the activity even when an
			// assertion above fails.
			controller.pause().stop().destroy();
		}
	}
}
