/*
 * Drives the general page viewer, WebViewActivity, against a stub server whose data root holds a
 * CMS page with a tel: link. The first test starts from the deal list and follows a row into the
 * viewer. It then checks the page and the skip-link bar, and follows the one skip link into
 * another viewer. The second test opens a tender page directly with a full set of extras and
 * checks the sign-up block, the map button, the collect entry of the share dialog and the handling
 * of the page's tel: link. Set-up points the static CMS addresses at the stub server, and
 * tear-down clears them.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The general page viewer: a deal notice opened from its list with its skip links; a tender page's map, collect and phone links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		// the CMS address the verify reply names
		AppConfig.cmsIp = server.getBaseUrl() + "/cms/";
		// The derived addresses are plain concatenations, so they are rebuilt here; changing cmsIp
		// alone would leave them pointing at the old host.
		AppConfig.cmsIpUrl = AppConfig.cmsIp + AppConfig.cmsIpSuffix;
		AppConfig.cmsAppUrl = AppConfig.cmsIp + AppConfig.cmsAppSuffix;
		// Written under cms/ so that it is served at baseUrl/cms/article/info.do, the page both
		// tests load.
		File page = new File(data.getRoot(), "cms/article/info.do");
		page.getParentFile().mkdirs();
		Files.write(page.toPath(), "<p>东村鱼塘成交公告</p><a href=\"tel:075512345678\">电话</a>".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		// Cleared so that the next test class starts without the stub server's address.
		AppConfig.cmsIp = AppConfig.cmsIpUrl = AppConfig.cmsAppUrl = "";
		server.stop();
	}

	@Test
	public void aDealNoticeOpensFromItsListWithItsPageAndSkipLinks() throws Exception {
		server.putReply("queryArticlesListService", "queryDealList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
				+ "{\"page\":1,\"count\":20,\"total\":1},\"datalist\":[{\"columnArticleId\":\"A1\",\"title\":\"鱼塘成交\",\"town\":\"东镇\"}]}}");
		// Only zbgg carries an id. The empty jygg and cjgg are expected to give no link, so the
		// bar should hold one entry.
		server.putReply("queryArticlesListService", "querySkipLinkID", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"zbgg\":\"Z9\",\"jygg\":\"\",\"cjgg\":\"\"}}}");
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), AnnouncementActivity.class).putExtra("title", "成交信息");
		final AnnouncementActivity list = Robolectric.buildActivity(AnnouncementActivity.class, menu).setup().get();
		StandIn.await(() -> list.adapter.getCount() == 1);
		JSONObject query = paras(server, "queryDealList", 0);
		assertEquals(1, query.getInt("page"));
		assertTrue(query.toString().contains("100624"));
		ListView rows = list.listView.getRefreshableView();
		// Position 1 is the only deal row, A1, which sits after the list's header.
		rows.performItemClick(null, 1, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("A1", open.getStringExtra("id"));

		final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		StandIn.await(() -> shadowOf(web.webView).getLastLoadDataWithBaseURL() != null);
		// The viewer fetches the page itself and shows it with a base URL built from the CMS
		// address, types=1 and the row's id.
		assertEquals(server.getBaseUrl() + "/cms/article/info.do?types=1&id=A1", shadowOf(web.webView).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("东村鱼塘成交公告"));
		final ViewGroup bottom = (ViewGroup) web.findViewById(R.id.llWebBottom);
		// The skip links arrive after the page, so the bar is awaited separately.
		StandIn.await(() -> bottom.getChildCount() == 1);
		assertEquals("A1", paras(server, "querySkipLinkID", 0).getString("id"));
		assertEquals(1, paras(server, "querySkipLinkID", 0).getInt("type"));

		bottom.getChildAt(0).performClick();
		Intent bid = shadowOf(web).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), bid.getComponent().getClassName());
		// the skip link is the bid notice's article id: its page comes from the CMS address
		assertEquals("Z9", bid.getStringExtra("id"));
		assertEquals("", bid.getStringExtra("url"));
		// isFromWhere and whereRoute are passed on: the opened viewer gets 2 and a route holding
		// 1.
		assertEquals(2, bid.getIntExtra("isFromWhere", 0));
		assertEquals(Arrays.asList(1), bid.getIntegerArrayListExtra("whereRoute"));
	}

	@Test
	public void aTenderPageShowsItsSignUpOpensItsMapCollectsAndCalls() throws Exception {
		server.putReply("queryArticlesListService", "querySkipLinkID", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{}}}");
		// The coordinate comes as one string with longitude first: "113.1,23.2" should reach the
		// map as longitude 113.1 and latitude 23.2.
		server.putReply("queryArticlesListService", "queryCoordinate", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "[{\"name\":\"鱼塘\",\"coord\":\"113.1,23.2\"}]}}");
		server.putReply("myWatchlistService", "concern", "{\"code\":200,\"state\":\"success\"}");
		// The extras set what the checks below rely on: id T1 for the coordinate request and fid
		// F1 for the collect request.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "招标公告").putExtra("type", 1).putExtra("id", "T1").putExtra("url", server.getBaseUrl() + "/cms/article/info.do")
				.putExtra("isShowRight", true).putExtra("isShowRight1", true).putExtra("isFromWhere", 2).putExtra("fid", "F1")
				.putExtra("DetailState", 2).putIntegerArrayListExtra("whereRoute", new ArrayList<Integer>());
		final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		StandIn.await(() -> shadowOf(web.webView).getLastLoadDataWithBaseURL() != null);
		assertEquals(View.VISIBLE, web.findViewById(R.id.llAddSign).getVisibility());

		// The map button first asks for the coordinates and starts the map only once the reply
		// arrives, so the request and the started activity are awaited in turn.
		web.findViewById(R.id.title_setupbtn).performClick();
		StandIn.await(() -> sent(server, "queryCoordinate").size() == 1);
		assertEquals("T1", paras(server, "queryCoordinate", 0).getString("id"));
		StandIn.await(() -> shadowOf(web).peekNextStartedActivity() != null);
		Intent map = shadowOf(web).getNextStartedActivity();
		assertEquals(BmapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(23.2, map.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(113.1, map.getDoubleExtra("longitude", 0), 1e-9);

		web.findViewById(R.id.title_setupbtn1).performClick();
		// The share dialog offers four entries, and index 3 is collect.
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		assertEquals(4, grid.getCount());
		grid.performItemClick(null, 3, 3);           // 收藏
		StandIn.await(() -> sent(server, "concern").size() == 1);
		JSONObject concern = paras(server, "concern", 0);
		assertEquals("F1", concern.getString("fid"));
		assertEquals("zhang", concern.getString("username"));
		StandIn.await(() -> web.getString(R.string.tips_watch_success).equals(ShadowToast.getTextOfLatestToast()));

		// Calls the page's WebViewClient directly, as a tap on the tel: link would. The viewer
		// should hand the number to the system as an ACTION_VIEW intent.
		shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "tel:075512345678");
		Intent call = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:075512345678", call.getDataString());
	}
}
