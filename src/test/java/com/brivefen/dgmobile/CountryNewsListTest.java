/*
 * Exercises CountryNewsListActivity against a StubServer logged in with two organ codes: paging
 * through queryCountryNewsList, opening an article, a refused reply and a failed load. setUp
 * starts the server and logs in before each test, and tearDown stops it, so every test begins
 * signed in with no list reply set. page builds the paged replies used here and in
 * CountryNoticeListTest. The h2000dp qualifier gives the list a tall screen to lay rows out on.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Town news (menu 17): the user's towns' news in pages; a row opens the article; a refused load says why. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CountryNewsListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"O1\",\"O2\"],\"organName\":[\"东村\",\"西村\"]");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds a success reply with one row per id, each titled from its id; count is fixed at 2, so
	 * page(1, 3, ...) with total 3 leaves a second page, which the first test then pulls for.
	 */
	static String page(int page, int total, String... fids) {
		StringBuilder rows = new StringBuilder();
		for (String fid : fids) {
			// A comma goes before every row but the first, since rows is empty only before the
			// first append.
			rows.append(rows.length() == 0 ? "" : ",").append("{\"FID\":\"").append(fid).append("\",\"TITLE\":\"消息")
					.append(fid).append("\",\"ADD_TIME\":\"2020-03-03\",\"PICTURE\":\"\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":" + total
				+ "},\"datalist\":[" + rows + "]}}";
	}

	@Test
	public void pagesAppendAndARowOpensTheArticle() throws Exception {
		server.putReply("countryNewsService", "queryCountryNewsList", page(1, 3, "N1", "N2"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryNewsListActivity.class).putExtra("title", "村务新闻");
		final CountryNewsListActivity activity = Robolectric.buildActivity(CountryNewsListActivity.class, intent).setup().get();
		StandIn.await(() -> activity.adapter.getCount() == 2);
		String sent = server.getRequests().stream().filter(r -> "queryCountryNewsList".equals(r.module)).findFirst().get().params;
		// The request carries both organ codes from login in order, and username2 under the key
		// username.
		assertTrue(sent, sent.contains("\"org_code\":[\"O1\",\"O2\"]") && sent.contains("\"username\":\"zhang\""));

		server.putReply("countryNewsService", "queryCountryNewsList", page(2, 3, "N3"));
		// The second page's reply must be in place before ContractListTest.pullForMore asks for
		// it.
		ContractListTest.pullForMore(activity.listView, server);
		StandIn.await(() -> activity.adapter.getCount() == 3);
		// Row 0 still being N1 shows page 2 was appended rather than replacing page 1.
		assertEquals("N1", activity.adapter.getDataAt(0).getFID());

		ListView list = activity.listView.getRefreshableView();
		// Position 3 is N3: one header sits before the three rows.
		list.performItemClick(null, 3, list.getItemIdAtPosition(3));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("N3", next.getStringExtra("id"));
		// News opens WebViewActivity with type 3; the notice test expects 4 from the same screen.
		assertEquals(3, next.getIntExtra("type", 0));
	}

	@Test
	public void aRefusedLoadShowsTheEmptyStateAndTheServersMessage() throws Exception {
		// Code 101 with a message: the server answers but refuses, unlike a transport failure.
		server.putReply("countryNewsService", "queryCountryNewsList", "{\"code\":101,\"state\":\"error\",\"message\":\"无权查看\"}");
		final CountryNewsListActivity activity = Robolectric.buildActivity(CountryNewsListActivity.class).setup().get();
		final View empty = activity.findViewById(R.id.llNothing);
		// The empty-state view is awaited first; the empty adapter and the message shown as a
		// toast are checked after it.
		StandIn.await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, activity.adapter.getCount());
		assertEquals("无权查看", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		CountryNewsListActivity activity = Robolectric.buildActivity(CountryNewsListActivity.class).setup().get();
		// No reply is put before this screen opens; the failing queryCountryNewsList case and its
		// check on listView are left to StandIn.awaitFailedLoadEndsRefresh.
		StandIn.awaitFailedLoadEndsRefresh(server, "queryCountryNewsList", activity.listView);
	}
}
