/*
 * Tests the tender list screen, and also holds static helpers that TanderRegisterTest reuses:
 * login, sent, titles, plus pullUp and row. login runs the real LoginActivity against a scripted
 * reply and then points AppConfig's CMS addresses at the stub, so later screens reach it. The list
 * test loads page 1, pulls up for page 2, and checks that a final pull sends nothing once total is
 * reached. It then checks the extras a row tap passes to ListDetailActivity. The class-wide
 * h1000dp qualifier gives pullUp room to show the last row, while the phone test overrides it with
 * its own size.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** The tender list (menu 100598): its first page, the next page appended on a pull, a row opening its detail. */
// a screen tall enough that the list's last row shows whole, so that it can be pulled up
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class TanderListTest {
	/**
	 * Each test gets its own root for the stub's data.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// Every test here needs the session token and the CMS addresses that login sets.
		login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in through LoginActivity as a user would; the stand-in issues the session key. */
	static void login(StubServer server) throws Exception {
		// useSoFile is on only while the login request runs and is turned off again right after,
		// so the list requests are sent with it off.
		AppConfig.useSoFile = true;
		// The token and uid in this reply are what later requests carry; the list test checks the
		// token in the first queryDealList.
		server.putReply("mobileLogin", "login", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"token\":\"tok-9\",\"uid\":\"u9\",\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"441900\"],\"organName\":[\"东莞市\"],\"publicKey\":\"${publicKey}\"}}}");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("zhang");
		((EditText) login.findViewById(R.id.et_password)).setText("pw");
		login.findViewById(R.id.login_btn).performClick();
		// LoginActivity finishes once the login reply is handled, so this wait marks the session
		// as ready.
		StandIn.await(() -> login.isFinishing());
		AppConfig.useSoFile = false;
		// the CMS addresses /verify gives (ServerConfigCallback), here the stand-in's
		AppConfig.cmsIp = server.getBaseUrl() + "/";
		// Both URLs are derived from cmsIp, so they must be rebuilt after cmsIp changes or they
		// would keep the old host.
		AppConfig.cmsAppUrl = AppConfig.cmsIp + AppConfig.cmsAppSuffix;
		AppConfig.cmsIpUrl = AppConfig.cmsIp + AppConfig.cmsIpSuffix;
	}

	/** A finger scrolling the list to its end, pulling it up past the footer and letting go. */
	static void pullUp(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// Selecting the last row and then forcing measure and layout at the current size makes the
		// list actually lay out at its end, which the pull library needs before it allows a
		// pull-up.
		rows.setSelection(rows.getCount() - 1);
		rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
		long t = SystemClock.uptimeMillis();
		// A finger goes down at y 600, moves up 50 and then another 450 pixels, and lifts at y
		// 100: 500 pixels of upward drag in all.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 550, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 100, 0));
		// Only REFRESHING proves the pull registered; on failure, the message reports the last
		// visible position, the child count and the bottoms to show why the list was not at its
		// end.
		assertEquals("pulled " + rows.getLastVisiblePosition() + "/" + rows.getCount() + " " + rows.getChildCount() + " "
				+ rows.getChildAt(rows.getChildCount() - 1).getBottom() + "/" + rows.getHeight() + " top " + rows.getChildAt(0).getTop(),
				PullToRefreshBase.State.REFRESHING, list.getState());
	}

	/** The JSON params of every request the stand-in got for that module, in order. */
	static List<JSONObject> sent(StubServer server, String module) {
		// Parses each body as JSON in the order the stub recorded it; a body that does not parse
		// fails the test with an AssertionError instead of a checked exception.
		return server.getRequests().stream().filter(r -> module.equals(r.module)).map(r -> {
			try {
				return new JSONObject(r.params);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}).collect(Collectors.toList());
	}

	/** The text each of the list's rows shows in the view id, as its adapter draws it. */
	static String titles(ListView list, int id) {
		// Builds a fresh view for each adapter position and joins the texts with ";". With two
		// tenders this gives "鱼塘一;鱼塘二;". ListView.getAdapter includes header views, which lack the
		// id and are skipped by the null check.
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
			if (title != null) {
				shown.append(title.getText()).append(';');
			}
		}
		return shown.toString();
	}

	static String row(String fid, String title) {
		// columnArticleId is "A" followed by the fid, so F1 gives AF1, which the detail screen
		// later receives as id.
		return "{\"fid\":\"" + fid + "\",\"columnArticleId\":\"A" + fid + "\",\"assets_type\":\"鱼塘\",\"release_time\":\"2026-01-02\","
				+ "\"title\":\"" + title + "\",\"town\":\"石排镇\",\"trade_type\":\"线下交易\",\"state\":\"招标中\"}";
	}

	@Test
	public void theFirstPageShowsThePullAppendsTheNextAndARowOpensItsDetail() throws Exception {
		// count 2 with total 3 means a second page remains after this one.
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":1,\"count\":2,\"total\":3},\"datalist\":[" + row("F1", "鱼塘一") + "," + row("F2", "鱼塘二") + "]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderListActivity.class).putExtra("title", "招标信息");
		final TanderListActivity activity = Robolectric.buildActivity(TanderListActivity.class, intent).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.tander_list);
		final ListView list = pull.getRefreshableView();
		StandIn.await(() -> titles(list, R.id.tvTitle).equals("鱼塘一;鱼塘二;"));
		JSONObject first = sent(server, "queryDealList").get(0);
		assertEquals("tok-9", first.getString("token"));
		// The list is tied to menu 100598 through the columnId parameter, not through the title
		// extra.
		assertEquals("100598", first.getJSONObject("paras").getString("columnId"));
		assertEquals(1, first.getJSONObject("paras").getInt("page"));

		// Replaces the scripted reply, so the next queryDealList receives page 2 with the third
		// tender, which is appended to the first two.
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":2,\"count\":2,\"total\":3},\"datalist\":[" + row("F3", "鱼塘三") + "]}}");
		pullUp(pull);
		StandIn.await(() -> titles(list, R.id.tvTitle).equals("鱼塘一;鱼塘二;鱼塘三;"));
		// The second request asks for page 2.
		assertEquals(2, sent(server, "queryDealList").get(1).getJSONObject("paras").getInt("page"));

		// every page is in: a further pull sends nothing
		pullUp(pull);
		// With 3 of 3 loaded, the pull returns to RESET without sending a request, so the request
		// count stays at 2.
		StandIn.await(() -> pull.getState() == PullToRefreshBase.State.RESET);
		assertEquals(2, sent(server, "queryDealList").size());

		// the list's header row comes first: row 1 is the first tender
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("AF1", detail.getStringExtra("id"));
		assertEquals("F1", detail.getStringExtra("fid"));
		// isShowRight must be set to true, since the default passed here is false.
		assertTrue(detail.getBooleanExtra("isShowRight", false));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneTheSearchBarIsTouchedAndOpensTheKeywordSearch() throws Exception {
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":1,\"count\":20,\"total\":1},\"datalist\":[" + row("F1", "鱼塘一") + "]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderListActivity.class).putExtra("title", "招标信息");
		TanderListActivity activity = Robolectric.buildActivity(TanderListActivity.class, intent).setup().get();
		// The bar reacts to a touch event rather than a click, so it is touched, not clicked.
		StandIn.touch(activity.findViewById(R.id.search_bar));
		assertEquals(TanderSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Finished explicitly because this test does not tear the activity down through its
		// controller.
		activity.finish();
	}
}
