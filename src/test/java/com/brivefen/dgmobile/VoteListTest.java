/*
 * Drives the vote list screen against a stub server primed with getVoteList replies built by
 * votes(). The first test follows the doing tab through its first load, a second page on a pull
 * from the end, a third pull that is refused, a row opening its detail, and an OK result that
 * reloads page 1. Each step puts the next reply before the action that asks for it. The second
 * test checks that another tab asks for its own state once and keeps it on later switches, while
 * the doing tab keeps its rows.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;

/** Votes (menu 15): the doing tab loads, pages append on a pull up, a row opens its detail, a vote cast reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VoteListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/**
	 * Makes a list reply for one page: each fid becomes a row titled 投票 plus the fid, and the
	 * condition echoes the state. count is fixed at 20, and total says how many rows exist in all.
	 */
	static String votes(String state, int page, int total, String... fids) {
		StringBuilder rows = new StringBuilder();
		for (String fid : fids) {
			rows.append(rows.length() > 0 ? "," : "").append("{\"fid\":\"").append(fid).append("\",\"title\":\"投票").append(fid)
					.append("\",\"startTime\":\"2020-01-01\",\"endTime\":\"2099-01-01\",\"voteNumber\":10,\"actualVoteNumber\":3,\"img\":\"\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":20,\"total\":" + total
				+ ",\"condition\":[{\"key\":\"state\",\"value\":\"" + state + "\"}]},\"datalist\":[" + rows + "]}}";
	}

	/** Drags a pull-to-refresh list by a finger from its start (down) or its end (up), past its loading layout. */
	static void pull(PullToRefreshBase<?> view, boolean fromEnd) {
		// Starts from the middle of the view. A negative distance moves the finger up, which pulls
		// from the end and asks for the next page.
		StandIn.drag(view, view.getWidth() / 2f, view.getHeight() / 2f, fromEnd ? -600 : 600);
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
	}

	@After
	public void tearDown() {
		// Static flag, reset so it does not leak into later tests.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void theDoingTabPagesOnAPullUpAndAVoteCastReloadsIt() throws Exception {
		// This is page 1 of 21 but carries only two rows: total, not the number of rows received,
		// decides whether more pages exist.
		server.putReply("mobileVoteService", "getVoteList", votes("doing", 1, 21, "v1", "v2"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteListActivity.class).putExtra("title", "投票");
		final VoteListActivity activity = Robolectric.buildActivity(VoteListActivity.class, intent).setup().get();
		StandIn.await(() -> activity.doingAdapter.getCount() == 2);
		JSONObject first = paras(server, "getVoteList", 0);
		assertEquals(1, first.getInt("page"));
		JSONArray condition = first.getJSONArray("condition");
		assertEquals("doing", condition.getJSONObject(0).getString("value"));
		// The second condition carries a list of values, and only its first entry is checked.
		assertEquals("001", condition.getJSONObject(1).getJSONArray("value").getString(0));

		server.putReply("mobileVoteService", "getVoteList", votes("doing", 2, 21, "v3"));
		pull(activity.doingList, true);
		StandIn.await(() -> activity.doingAdapter.getCount() == 3);
		assertEquals(2, paras(server, "getVoteList", 1).getInt("page"));
		assertEquals("v1", activity.doingAdapter.getVotes().get(0).getFid());
		assertEquals("v3", activity.doingAdapter.getVotes().get(2).getFid());
		// all 21 are in: a further pull asks for nothing and says so
		pull(activity.doingList, true);
		// With count 20, pages 1 and 2 already cover all 21 rows, so the third pull sends no
		// request and only shows the toast.
		assertEquals(2, sent(server, "getVoteList").size());
		assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

		ListView list = activity.doingList.getRefreshableView();
		// Position 2 opens v2 because position 0 is the pull-to-refresh header, so rows start at
		// 1.
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(VoteDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("v2", detail.getStringExtra("fid"));
		// An empty reply (total 0) is put before the result, so the reload can be seen to replace
		// the rows rather than append to them. The third request asks for page 1 again.
		server.putReply("mobileVoteService", "getVoteList", votes("doing", 1, 0));
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
		StandIn.await(() -> activity.doingAdapter.getCount() == 0);
		assertEquals(1, paras(server, "getVoteList", 2).getInt("page"));
	}

	/**
	 * Runs on a smaller xhdpi screen than the class default, and builds the activity without
	 * extras.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theOtherTabsLoadTheirOwnStateOnce() throws Exception {
		server.putReply("mobileVoteService", "getVoteList", votes("doing", 1, 1, "v1"));
		final VoteListActivity activity = Robolectric.buildActivity(VoteListActivity.class).setup().get();
		StandIn.await(() -> activity.doingAdapter.getCount() == 1);
		server.putReply("mobileVoteService", "getVoteList", votes("after", 1, 1, "v9"));
		// Uses a real touch rather than performClick, so the tab reacts as it would to a finger;
		// the after reply is put first.
		StandIn.touch(activity.findViewById(R.id.tab3));
		StandIn.await(() -> activity.afterAdapter.getCount() == 1);
		assertEquals("after", paras(server, "getVoteList", 1).getJSONArray("condition").getJSONObject(0).getString("value"));
		ListView rows = activity.afterList.getRefreshableView();
		assertTrue(rows.isShown());
		// Waits until the last row has a height, so the after list has been laid out and not just
		// filled.
		StandIn.await(() -> rows.getChildCount() > 0 && rows.getChildAt(rows.getChildCount() - 1).getHeight() > 0);
		assertEquals(View.GONE, activity.doingList.getVisibility());
		assertEquals(1, activity.doingAdapter.getCount());
		// Switching back and forth must not ask again: the count stays at the doing load plus the
		// one after load.
		activity.findViewById(R.id.tab1).performClick();
		activity.findViewById(R.id.tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, sent(server, "getVoteList").size());
	}
}
