/*
 * Drives the government-work list against the stub server: the first page loads, a pull-up fetches
 * page two, a search restarts at page one, and a tap opens an article. Each step queues the next
 * queryArticlesList reply before acting, then waits on the adapter count and reads back that
 * call's paras by index. setUp logs in and points the static AppConfig.cmsAppUrl at the server,
 * and tearDown puts it back. A second test checks that a failed load ends the refresh.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.AnnouncementInfo;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/** Government work (menu 101029): the city's articles page on a pull up, a search narrows them, a row opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GovernmentworkTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/**
	 * Builds a queryArticlesList reply. Its condition holds the page, a count of 20 and the total,
	 * and it has one row per id titled 政务 plus that id. For example, articles(1, 21, "g1", "g2")
	 * gives two rows on page 1 of a total of 21.
	 */
	static String articles(int page, int total, String... ids) {
		StringBuilder rows = new StringBuilder();
		for (String id : ids) {
			// A comma is added only once a row already exists, so the datalist stays valid JSON
			// for any number of ids, including none.
			rows.append(rows.length() > 0 ? "," : "").append("{\"columnArticleId\":\"").append(id)
					.append("\",\"title\":\"政务").append(id).append("\",\"release_time\":\"2020-01-01\"}");
		}
		// The first test passes a total of 21 against this count of 20, which leaves the pull-up a
		// page 2 to ask for.
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":20,\"total\":" + total
				+ "},\"datalist\":[" + rows + "]}}";
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		// The CMS base becomes this server's /cms/ path plus the suffix, so article addresses
		// point at the stub server.
		AppConfig.cmsAppUrl = server.getBaseUrl() + "/cms/" + AppConfig.cmsAppSuffix;
	}

	@After
	public void tearDown() {
		// AppConfig fields are static and outlive a test in the same JVM, so they are reset here
		// before the server stops.
		AppConfig.useSoFile = false;
		AppConfig.cmsAppUrl = "";
		server.stop();
	}

	@Test
	public void articlesPageNarrowByASearchAndOpenTheirPage() throws Exception {
		server.putReply("queryArticlesListService", "queryArticlesList", articles(1, 21, "g1", "g2"));
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), GovernmentworkActivity.class).putExtra("title", "政务公开");
		final GovernmentworkActivity work = Robolectric.buildActivity(GovernmentworkActivity.class, menu).setup().get();
		StandIn.await(() -> work.adapter.getCount() == 2);
		// paras returns the parameters of the nth queryArticlesList call, counting from 0. The
		// first call must name column 101029 and set cityWork, and it must send no orgCode.
		JSONObject first = paras(server, "queryArticlesList", 0);
		assertEquals("101029", first.getString("columnId"));
		assertEquals("true", first.getString("cityWork"));
		assertFalse(first.has("orgCode"));

		server.putReply("queryArticlesListService", "queryArticlesList", articles(2, 21, "g3"));
		// The count goes to 3, so page 2's single row is added after the first two rows instead of
		// replacing them.
		VoteListTest.pull(work.listView, true);
		StandIn.await(() -> work.adapter.getCount() == 3);
		assertEquals(2, paras(server, "queryArticlesList", 1).getInt("page"));

		// The title's setup button starts ListSearch. Its result is handed back by hand below,
		// because no search screen actually runs.
		work.findViewById(R.id.title_setupbtn).performClick();
		Intent search = shadowOf(work).getNextStartedActivity();
		assertEquals(ListSearch.class.getName(), search.getComponent().getClassName());
		// The search result is a list of id/value maps, and the keyWord entry shows up as the
		// request's keyWord parameter.
		ArrayList<HashMap<String, Object>> picked = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> keyword = new HashMap<String, Object>();
		keyword.put("id", "keyWord");
		keyword.put("value", "鱼塘");
		picked.add(keyword);
		server.putReply("queryArticlesListService", "queryArticlesList", articles(1, 1, "g9"));
		shadowOf(work).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, picked));
		// The count drops to 1, so a search replaces the list rather than adding to it, and the
		// third call asks for page 1 again.
		StandIn.await(() -> work.adapter.getCount() == 1);
		assertEquals("鱼塘", paras(server, "queryArticlesList", 2).getString("keyWord"));
		assertEquals(1, paras(server, "queryArticlesList", 2).getInt("page"));

		ListView list = work.listView.getRefreshableView();
		// Position 1, not 0, leads to the only article g9, so the list has one row ahead of its
		// items. The item id is read from the list itself.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Intent page = shadowOf(work).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("g9", page.getStringExtra("id"));
		// Articles open with type 1, where the functions grid in FunctionsListTest opens with type
		// 7.
		assertEquals(1, page.getIntExtra("type", 0));
		assertEquals("g9", ((AnnouncementInfo) work.adapter.getItems().get(0)).getColumnArticleId());
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), GovernmentworkActivity.class).putExtra("title", "政务公开");
		GovernmentworkActivity work = Robolectric.buildActivity(GovernmentworkActivity.class, menu).setup().get();
		StandIn.awaitFailedLoadEndsRefresh(server, "queryArticlesList", work.listView);
	}
}
