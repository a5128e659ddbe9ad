/*
 * Runs MainActivity for a lessee logged in to one organisation, against a StubServer whose
 * guessYouLikeService reply is swapped page by page. page builds a reply with a fixed page size of
 * 2 and the given page and total, and lastPage reads the page number from the most recent
 * guessYouLike request. The test checks the first load, a pull-up that fetches page 2, and a third
 * pull that, with all three rows shown, sends nothing and only toasts.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen's guess-you-like list: a lessee's MainActivity pages guessYouLikeService on a pull from the end. */
@RunWith(RobolectricTestRunner.class)
public class MainLikeListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"赵六\",\"username2\":\"zhao\",\"role\":[\"承租人\"],"
				+ "\"organCODE\":[\"4401\"],\"organName\":[\"东村\"]");
	}

	@After
	public void stopServer() {
		// AppConfig.useSoFile is static and outlives a test, so it is set back to false before the
		// next one runs.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Each title becomes the row's fid, its C-prefixed columnArticleId and its title; with total 3
	 * and count 2, page 1 holds two rows and page 2 holds the third.
	 */
	private static String page(int page, int total, String... titles) {
		StringBuilder list = new StringBuilder();
		for (String title : titles) {
			list.append(list.length() == 0 ? "" : ",").append("{\"fid\":\"").append(title).append("\",\"columnArticleId\":\"C-")
					.append(title).append("\",\"title\":\"").append(title).append("\",\"town\":\"东村\",\"state\":\"报名中\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":" + total
				+ "},\"datalist\":[" + list + "]}}";
	}

	private int lastPage() {
		// reduce keeps the last matching request, so the page read is from the latest call; get
		// throws if no request was sent at all.
		StubServer.Request request = server.getRequests().stream().filter(r -> "guessYouLikeService".equals(r.action))
				.reduce((first, last) -> last).get();
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras").get("page").getAsInt();
	}

	@Test
	public void likesPageOnAPullFromTheEndUntilTheLast() throws Exception {
		server.putReply("guessYouLikeService", "queryList", page(1, 3, "鱼塘", "果园"));
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.await(() -> activity.tenderAdapter != null && activity.tenderAdapter.getCount() == 2);
		assertEquals(1, lastPage());

		server.putReply("guessYouLikeService", "queryList", page(2, 3, "商铺"));
		PullToRefreshBase<?> home = (PullToRefreshBase<?>) activity.refreshScrollView;
		StandIn.pullUp(home);
		StandIn.await(() -> activity.tenderAdapter.getCount() == 3);
		assertEquals(2, lastPage());
		assertEquals("商铺", activity.tenderAdapter.getTanders().get(2).getTitle());

		// After page 2, all three of the total 3 rows are shown, so the next pull must only toast
		// and add no request to this count.
		long sent = server.getRequests().stream().filter(r -> "guessYouLikeService".equals(r.action)).count();
		StandIn.pullUp(home);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.getRequests().stream().filter(r -> "guessYouLikeService".equals(r.action)).count());
	}
}
