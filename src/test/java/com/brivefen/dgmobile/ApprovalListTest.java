/*
 * Tests the approval to-do list and the report list, and holds the login, last and ok helpers that
 * the other approval tests import statically. Each test starts a StubServer on a temporary folder
 * and logs in. It then queues the reply the list's request will get and builds
 * ApprovalListActivity with a type extra. After waiting for the adapter to fill, it checks the
 * decoded request, the rows, the intents that rows and buttons start, and the reload after a
 * result comes back.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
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

/** The to-do list: the request it sends, its rows, paging, the empty state and opening a row by wincode. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/** Logs in through LoginActivity, as the app does before any approval screen, so requests go RSA-wrapped. */
	static void login(StubServer server) throws Exception {
		// The flag is static and each tearDown shown here resets it to false. It is set before
		// LoginActivity is built so that the login request itself already sees it.
		AppConfig.useSoFile = true;
		// The login reply is queued under mobileLogin/login before the screen exists. Its
		// organCODE 440101 is what the report list later sends as orgCode.
		server.putReply("mobileLogin", "login", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"token\":\"tok-9\",\"uid\":\"u9\",\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"440101\"],\"organName\":[\"一村\"],\"role\":[\"管理人员\"],\"updatePermission\":true,\"publicKey\":\"${publicKey}\"}}}");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("zhang");
		((EditText) login.findViewById(R.id.et_password)).setText("pw");
		login.findViewById(R.id.login_btn).performClick();
		// The test takes the login screen finishing as the sign that the login reply was handled,
		// so no approval screen is built before that.
		StandIn.await(() -> login.isFinishing());
	}

	/** The request the stand-in last decoded for this module. */
	static StubServer.Request last(StubServer server, String module) {
		// Every recorded request is scanned and found is overwritten on each match, so the most
		// recent request for the module wins. found stays null if none was made, which the refusal
		// test's assertNull relies on.
		StubServer.Request found = null;
		for (StubServer.Request r : server.getRequests()) {
			if (module.equals(r.module)) {
				found = r;
			}
		}
		return found;
	}

	static String ok(String result) {
		// Wraps a result in the code-200 success envelope. For example, ok("{}") gives
		// {"code":200,"state":"success","message":"","result":{}}. The argument is pasted in raw,
		// so it must itself be valid JSON.
		return "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":" + result + "}";
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		login(server);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	private static String row(int i, String wincode) {
		// The day digit is i % 9 + 1, which stays within 1 to 9 (4 for i = 3), so the fixed "0"
		// before it always gives two digits. For i = 3 the row carries fid F3 and cfid C3.
		return "{\"title\":\"鱼塘承包" + i + "\",\"ksMc\":\"一村\",\"fid\":\"F" + i + "\",\"cfid\":\"C" + i
				+ "\",\"wincode\":\"" + wincode + "\",\"createedTime\":\"2020-01-0" + (i % 9 + 1) + "\",\"taskState\":\"initiated\"}";
	}

	@Test
	public void theListLoadsPagesAndOpensARowByItsWincode() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Rows 1 to 3 get E_002, G_001 and E_004, and all other rows get A_000. So rows 0 to 3
		// map, in order, to the four screens checked below. The comma is left out before row 0 so
		// the array has no leading separator.
		for (int i = 0; i < 20; i++) {
			rows.append(i == 0 ? "" : ",").append(row(i, i == 1 ? "E_002" : i == 2 ? "G_001" : i == 3 ? "E_004" : "A_000"));
		}
		// total 25 with count 20 leaves rows for a second page, which the next reply supplies.
		server.putReply("mobileApproveService", "queryApproveList",
				ok("{\"condition\":{\"page\":\"1\",\"count\":\"20\",\"total\":\"25\"},\"datalist\":[" + rows + "]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalListActivity.class)
				.putExtra("type", "HTGL").putExtra("TitleString", "合同审批");
		final ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class, intent).setup().get();
		StandIn.await(() -> list.adapter.getCount() == 20);
		StubServer.Request sent = last(server, "queryApproveList");
		// Passing params as the assertion message prints the whole request body when the check
		// fails.
		assertTrue(sent.params, sent.params.contains("\"type\":\"HTGL\""));
		assertTrue(sent.params, sent.params.contains("\"page\":1"));

		// the footer pull asks for page 2, whose rows are added to the first page's
		server.putReply("mobileApproveService", "queryApproveList",
				ok("{\"condition\":{\"page\":\"2\",\"count\":\"20\",\"total\":\"25\"},\"datalist\":[" + row(21, "A_000") + "]}"));
		// requestList is called directly in place of a footer pull. page is still 1 here, so page
		// 2 is asked for, and its single row makes the count 21.
		list.requestList(list.page + 1);
		StandIn.await(() -> list.adapter.getCount() == 21);
		assertTrue(last(server, "queryApproveList").params.contains("\"page\":2"));

		// a row opens the screen its wincode names, with the caller's extras
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
		// performItemClick positions include the list's header views, so data row i sits at header
		// + i.
		int header = lv.getHeaderViewsCount();
		// The order follows the wincodes of rows 0 to 3: A_000, E_002, G_001, E_004.
		String[] screens = {ApprovalOperationActivity_v1.class.getName(), ApprovalTradingActivity.class.getName(),
				ApprovalLsOperationActivity.class.getName(), ApprovalIntperegActivity.class.getName()};
		Intent started = null;
		for (int i = 0; i < 4; i++) {
			lv.performItemClick(null, header + i, i);
			started = shadowOf(list).getNextStartedActivity();
			assertEquals(screens[i], started.getComponent().getClassName());
			assertEquals("F" + i, started.getStringExtra("fid"));
		}

		// an item handled in the opened screen (1002) reloads the first page
		final int loads = server.getRequests().size();
		shadowOf(list).receiveResult(started, android.app.Activity.RESULT_OK, new Intent());
		StandIn.await(() -> server.getRequests().size() > loads);
		assertTrue(last(server, "queryApproveList").params.contains("\"page\":1"));
	}

	@Test
	public void anEmptyReplyShowsTheEmptyState() throws Exception {
		server.putReply("mobileApproveService", "queryApproveList",
				ok("{\"condition\":{\"page\":\"1\",\"count\":\"20\",\"total\":\"0\"},\"datalist\":[]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalListActivity.class).putExtra("type", "RFMS");
		final ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class, intent).setup().get();
		// The wait is first on the request and then on the empty view, so the visibility check is
		// not passed by the layout's state before any reply.
		StandIn.await(() -> last(server, "queryApproveList") != null);
		StandIn.await(() -> list.findViewById(R.id.llNothing).getVisibility() == View.VISIBLE);
		// The empty to-do list shows notodo, while the report list shows noiddo after a search
		// with no hits.
		assertEquals(list.getString(R.string.notodo), ((TextView) list.findViewById(R.id.tvNothing)).getText().toString());
		assertEquals(0, list.adapter.getCount());
	}

	@Test
	public void theReportListOpensAReportAndSearchesByState() throws Exception {
		// A single report row is returned, so the adapter reaching 1 is the sign that the load
		// finished.
		server.putReply("mobileStatisticalFormService", "queryList", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":1},"
				+ "\"datalist\":[{\"fid\":\"B1\",\"orgCode\":\"44010101\",\"qj\":\"2020-01\",\"state\":\"待审核\",\"submiter\":\"李四\","
				+ "\"submitOrg\":\"一村\",\"submitTime\":\"2020-02-01\",\"checkContent\":\"\",\"checker\":\"\",\"checkTime\":\"\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalListActivity.class)
				.putExtra("type", "BBLB").putExtra("report_type", 2).putExtra("TitleString", "报表审核");
		final ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class, intent).setup().get();
		StandIn.await(() -> list.adapter.getCount() == 1);
		com.google.gson.JsonObject paras = ApprovalReportTest.paras(server, "queryList");
		// orgCode comes from the login reply's organCODE, state starts at 1, and report_type
		// echoes the caller's extra 2.
		assertEquals("440101", paras.get("orgCode").getAsString());
		assertEquals(1, paras.get("state").getAsInt());
		assertEquals(2, paras.get("report_type").getAsInt());

		// a row opens the report screen with the caller's extras
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent report = shadowOf(list).getNextStartedActivity();
		assertEquals(ApprovalReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("B1", report.getStringExtra("fid"));
		assertEquals("2020-01", report.getStringExtra("qj"));
		assertEquals(2, report.getIntExtra("report_type", 0));
		// orgCodeName is taken from the row's submitOrg.
		assertEquals("一村", report.getStringExtra("orgCodeName"));

		// the search icon opens the report search (type 5); its conditions come back under 1009
		list.findViewById(R.id.title_setupbtn).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(ListSearchFirstNewActivity.class.getName(), search.intent.getComponent().getClassName());
		assertEquals(5, search.intent.getIntExtra("type", 0));
		assertEquals(1009, search.requestCode);
		// The search screen hands back a list of key, value and link maps under EXTRA_RESULT. Here
		// state "2" with "=" must reach the next queryList as the number 2.
		java.util.ArrayList<java.util.HashMap<String, Object>> conditions = new java.util.ArrayList<>();
		java.util.HashMap<String, Object> state = new java.util.HashMap<>();
		state.put("key", "state");
		state.put("value", "2");
		state.put("link", "=");
		conditions.add(state);
		// The empty reply is queued before the result is delivered, because delivering it triggers
		// the new query.
		server.putReply("mobileStatisticalFormService", "queryList", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":0},\"datalist\":[]}"));
		shadowOf(list).receiveResult(search.intent, android.app.Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, conditions));
		StandIn.await(() -> list.findViewById(R.id.llNothing).getVisibility() == View.VISIBLE);
		assertEquals(2, ApprovalReportTest.paras(server, "queryList").get("state").getAsInt());
		assertEquals(list.getString(R.string.noiddo), ((TextView) list.findViewById(R.id.tvNothing)).getText().toString());
		assertEquals(0, list.adapter.getCount());
	}
}
