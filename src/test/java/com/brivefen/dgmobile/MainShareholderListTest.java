package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The home screen's shareholder lists: MainActivity's bargain and village notice tabs and their rows. */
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

	@Test
	public void theBargainAndNoticeTabsShowTheirListsAndOpenARow() throws Exception {
		server.putReply("queryArticlesListService", "queryIndexBargainList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"columnArticleId\":\"B1\",\"title\":\"鱼塘承包成交\",\"amount\":\"1000\"}]}}");
		server.putReply("countryMessageService", "queryCountryMessageList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"FID\":\"N1\",\"title\":\"村务公告\",\"SHARE_TYPE\":\"1\"},{\"FID\":\"N2\",\"title\":\"分红通知\",\"SHARE_TYPE\":\"0\"}]}}");
		// no deal list reply: the stand-in answers an error, which the shareholder's home takes without a crash
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.await(() -> activity.shMainAdapter != null && activity.shMainAdapter.getItems().size() == 1
				&& activity.shSecondAdapter.getItems().size() == 2
				&& server.getRequests().stream().anyMatch(r -> "queryDealList".equals(r.module)) && activity.listLoaded);
		StubServer.Request notices = server.getRequests().stream().filter(r -> "queryCountryMessageList".equals(r.module)).findFirst().get();
		assertEquals("[\"4401\",\"4402\"]", JsonParser.parseString(notices.params).getAsJsonObject().getAsJsonObject("paras").get("org_code").toString());

		final ListView list = activity.shListView;
		activity.findViewById(R.string.turnover_title).performClick();
		StandIn.await(() -> list.getAdapter() == activity.shMainAdapter);
		list.performItemClick(null, 0, 0);
		Intent bargain = shadowOf(activity).getNextStartedActivity();
		assertEquals("B1", bargain.getStringExtra("id"));
		assertEquals(1, bargain.getIntExtra("type", 0));

		activity.findViewById(R.string.inform_village).performClick();
		StandIn.await(() -> list.getAdapter() == activity.shSecondAdapter);
		list.performItemClick(null, 1, 1);
		Intent notice = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("N2", notice.getStringExtra("id"));
		assertEquals(4, notice.getIntExtra("type", 0));
		assertEquals("a notice not to share has no share button", false, notice.getBooleanExtra("isShowRight1", true));
		list.performItemClick(null, 0, 0);
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isShowRight1", false));
		assertSame(activity.shSecondAdapter, list.getAdapter());
	}
}
