/*
 * Drives the watch list and a watch's tender list against a stub server, using the login and list
 * helpers of TanderListTest. Each test builds its activity through an ActivityController and takes
 * it through pause, stop and destroy at the end, so a screen does not outlive its test. The first
 * two tests do this in finally blocks, so the teardown also happens when an assertion fails.
 * Replies are put before the action that asks for them, and the lists are read back as the joined
 * titles of their rows.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The watch list (from the personal page): pages that append, unwatching, and a watch opening its tender list. */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {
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
	 * Reply for one page of watches. count 1 and total 2 mean two pages hold one watch each, so a
	 * second page exists after the first.
	 */
	static String watches(int page, String zbid, String name) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":1,\"total\":2},"
				+ "\"datalist\":[{\"zbid\":\"" + zbid + "\",\"name\":\"" + name + "\"}]}}";
	}

	@Test
	public void pagesAppendUnwatchAsksAndReloadsAndAWatchOpensItsTenders() throws Exception {
		server.putReply("myWatchlistService", "queryList", watches(1, "Z1", "鱼塘招标"));
		ActivityController<WatchListActivity> controller = Robolectric.buildActivity(WatchListActivity.class).setup();
		try {
			WatchListActivity activity = controller.get();
			final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lvWatch);
			final ListView list = pull.getRefreshableView();
			// titles joins each row's tvTitle followed by ';', so the expected string grows as
			// pages append.
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).equals("鱼塘招标;"));
			// The first query is sent as the logged-in user, zhang.
			assertEquals("zhang", TanderListTest.sent(server, "queryList").get(0).getJSONObject("paras").getString("username"));

			server.putReply("myWatchlistService", "queryList", watches(2, "Z2", "林地招标"));
			// Pulling from the end asks for page 2, which is appended rather than replacing page
			// 1.
			TanderListTest.pullUp(pull);
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).equals("鱼塘招标;林地招标;"));
			assertEquals(2, TanderListTest.sent(server, "queryList").get(1).getJSONObject("paras").getInt("page"));

			// unwatching the first: asked with its id, then the list loads again from page 1
			server.putReply("myWatchlistService", "unfollow", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{}}");
			// The reload reply is put together with the unfollow reply because a successful
			// unfollow triggers the reload straight away.
			server.putReply("myWatchlistService", "queryList", watches(1, "Z2", "林地招标"));
			// Index 1 of the header-wrapped adapter is the first watch, Z1. Its unwatch button is
			// tapped on a freshly built row view.
			list.getAdapter().getView(1, null, list).findViewById(R.id.tvUnWatch).performClick();
			StandIn.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
			JSONObject unfollow = TanderListTest.sent(server, "unfollow").get(0).getJSONObject("paras");
			assertEquals("Z1", unfollow.getString("fid"));
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).equals("林地招标;"));

			// Position 1 is now Z2, the only watch left, and opening it passes that watch's zbid
			// as fid.
			list.performItemClick(null, 1, list.getAdapter().getItemId(1));
			Intent tenders = shadowOf(activity).getNextStartedActivity();
			assertEquals(WatchTanderListActivity.class.getName(), tenders.getComponent().getClassName());
			assertEquals("Z2", tenders.getStringExtra("fid"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aWatchsTenderListAsksByItsIdAndOpensATender() throws Exception {
		server.putReply("queryArticlesListService", "queryThetenderList", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":1,\"count\":20,\"total\":1},\"datalist\":[" + TanderListTest.row("F5", "林地招标一") + "]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchTanderListActivity.class).putExtra("fid", "Z2").putExtra("title", "招标收藏列表");
		ActivityController<WatchTanderListActivity> controller = Robolectric.buildActivity(WatchTanderListActivity.class, intent).setup();
		try {
			WatchTanderListActivity activity = controller.get();
			final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvWatch)).getRefreshableView();
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).equals("林地招标一;"));
			assertEquals("Z2", TanderListTest.sent(server, "queryThetenderList").get(0).getJSONObject("paras").getString("fid"));
			// The row made by TanderListTest.row for F5 opens the detail with id AF5 and fid F5.
			list.performItemClick(null, 1, list.getAdapter().getItemId(1));
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(ListDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("AF5", detail.getStringExtra("id"));
			assertEquals("F5", detail.getStringExtra("fid"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aFailedLoadEndsTheRefreshOfBothLists() throws Exception {
		ActivityController<WatchListActivity> watches = Robolectric.buildActivity(WatchListActivity.class).setup();
		// No queryList reply is put, and the helper waits until the failed load ends the list's
		// refresh.
		StandIn.awaitFailedLoadEndsRefresh(server, "queryList", watches.get().refreshListView);
		watches.pause().stop().destroy();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchTanderListActivity.class).putExtra("fid", "Z2").putExtra("title", "招标收藏列表");
		// The tender list is checked the same way once the watch list has been torn down, using
		// its own method name.
		ActivityController<WatchTanderListActivity> tenders = Robolectric.buildActivity(WatchTanderListActivity.class, intent).setup();
		StandIn.awaitFailedLoadEndsRefresh(server, "queryThetenderList", tenders.get().refreshListView);
		tenders.pause().stop().destroy();
	}
}
