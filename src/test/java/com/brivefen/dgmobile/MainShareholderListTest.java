/*
 * Logs in a shareholder holding two organisation codes and runs MainActivity on a phone-sized
 * screen against a StubServer with bargain and village notice replies queued. rowSeen lets the
 * main looper run for a second after a tab tap and then scrolls to a row. The test waits until
 * both adapters are filled and the list has loaded, and checks that the notice request carried
 * both codes. It then taps each tab, confirms its rows can be seen, and clicks them to read the
 * started intents.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The home screen's shareholder lists on a phone: MainActivity's bargain and village notice tabs, picked by finger, and their rows. */
@RunWith(RobolectricTestRunner.class)
public class MainShareholderListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"role\":[\"股东\"],"
				+ "\"organCODE\":[\"4401\",\"4402\"],\"organName\":[\"东村\",\"西村\"]");
	}

	@After
	public void stopServer() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	/** Lets time pass after a tab tap, scrolls to the row with this title as a user does, and tells whether it is on the window. */
	private static boolean rowSeen(ListView list, String title) {
		// idleFor moves the paused main looper's clock on by a second, so anything posted with a
		// delay up to that long runs before the row is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return StandIn.seenOnScroll(findText(list, title));
	}

	/**
	 * A 360 by 640 dp screen at xhdpi gives the list a phone's size, so rows may have to be
	 * scrolled into view to count as seen.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theBargainAndNoticeTabsShowTheirListsAndOpenARow() throws Exception {
		server.putReply("queryArticlesListService", "queryIndexBargainList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"columnArticleId\":\"B1\",\"title\":\"鱼塘承包成交\",\"amount\":\"1000\"}]}}");
		server.putReply("countryMessageService", "queryCountryMessageList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"FID\":\"N1\",\"TITLE\":\"村务公告\",\"SHARE_TYPE\":\"1\"},{\"FID\":\"N2\",\"TITLE\":\"分红通知\",\"SHARE_TYPE\":\"0\"}]}}");
		// no deal list reply: the stand-in answers an error, which the shareholder's home takes without a crash
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The wait also needs the deal list request to have been sent and listLoaded to be set, so
		// the deal error is handled before any tab is tapped.
		StandIn.await(() -> activity.shMainAdapter != null && activity.shMainAdapter.getItems().size() == 1
				&& activity.shSecondAdapter.getItems().size() == 2
				&& server.getRequests().stream().anyMatch(r -> "queryDealList".equals(r.module)) && activity.listLoaded);
		StubServer.Request notices = server.getRequests().stream().filter(r -> "queryCountryMessageList".equals(r.module)).findFirst().get();
		// org_code is sent as a JSON array of every code the user holds, in the order the login
		// gave them.
		assertEquals("[\"4401\",\"4402\"]", JsonParser.parseString(notices.params).getAsJsonObject().getAsJsonObject("paras").get("org_code").toString());

		final ListView list = activity.shListView;
		// The tab views carry ids equal to string resources; a tap swaps the shared list's
		// adapter, and the wait checks for that by identity.
		StandIn.touch(activity.findViewById(R.string.turnover_title));
		StandIn.await(() -> list.getAdapter() == activity.shMainAdapter);
		assertTrue(rowSeen(list, "鱼塘承包成交"));
		list.performItemClick(null, 0, 0);
		Intent bargain = shadowOf(activity).getNextStartedActivity();
		assertEquals("B1", bargain.getStringExtra("id"));
		// A bargain row starts its detail with the row's columnArticleId B1 as id and type 1.
		assertEquals(1, bargain.getIntExtra("type", 0));

		StandIn.touch(activity.findViewById(R.string.inform_village));
		StandIn.await(() -> list.getAdapter() == activity.shSecondAdapter);
		assertTrue(rowSeen(list, "村务公告") && rowSeen(list, "分红通知"));
		// Position 1 is N2, whose SHARE_TYPE is 0; its intent is expected to carry type 4 and
		// isShowRight1 false, while N1, with SHARE_TYPE 1, gets true below.
		list.performItemClick(null, 1, 1);
		Intent notice = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("N2", notice.getStringExtra("id"));
		assertEquals(4, notice.getIntExtra("type", 0));
		assertEquals("a notice not to share has no share button", false, notice.getBooleanExtra("isShowRight1", true));
		list.performItemClick(null, 0, 0);
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isShowRight1", false));
		// Opening rows leaves the notice tab's adapter in place on the list.
		assertSame(activity.shSecondAdapter, list.getAdapter());
	}
}
