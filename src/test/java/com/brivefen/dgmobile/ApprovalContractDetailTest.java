/*
 * Tests the approval contract detail screen for a stop (wincode B_000) and a change (A_000), each
 * against a fresh stub server after ApprovalListTest.login. page() builds paged abatement replies
 * with a total of 3 and 2 rows per page, so after loadPage(2) the list holds three rows. In
 * approval (sp true) the reason is asked for by fid. Outside approval (sp false) the reason extra
 * is shown and no queryCause is sent. The change test also checks that each tab loads once, and
 * that going back to a tab sends no new request.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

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

/** A contract stop (B_000) in approval: its reason, its paged abatement list and a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalContractDetailTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Builds one page for the given jmids with condition total 3 and count 2; page(1, "J1", "J2")
	 * gives two rows and page(2, "J3") the last one. A comma is added only before the second and
	 * later rows.
	 */
	private static String page(int page, String... jmids) {
		StringBuilder rows = new StringBuilder();
		for (String jmid : jmids) {
			rows.append(rows.length() == 0 ? "" : ",").append("{\"jmid\":\"" + jmid + "\",\"receivable_name\":\"租金" + jmid + "\",\"old_account_receivable\":\"100\","
					+ "\"new_account_receivable\":\"80\",\"reduce_amt\":\"20\",\"record_date\":\"2020-01-01\",\"organization_name\":\"一村\"}");
		}
		return ok("{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":3},\"datalist\":[" + rows + "]}");
	}

	@Test
	public void aStopShowsItsReasonAndPagedAbatements() throws Exception {
		server.putReply("mobileApproveService", "queryCause", ok("{\"datalist\":{\"apply_message\":\"承租人申请中止\"}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalContractDetailActivity.class)
				.putExtra("fid", "F5").putExtra("cfid", "C5").putExtra("wincode", "B_000").putExtra("sp", true);
		final ApprovalContractDetailActivity screen = Robolectric.buildActivity(ApprovalContractDetailActivity.class, intent).setup().get();
		// The reason is shown after four tab characters, so the search text includes them.
		StandIn.await(() -> findText(screen.getWindow().getDecorView(), "\t\t\t\t承租人申请中止") != null);
		assertEquals("F5", paras(server, "queryCause").get("fid").getAsString());

		server.putReply("mobileApproveService", "queryAbatementSituationList", page(1, "J1", "J2"));
		// Tapping the contract_approval_change_sturts tab loads page 1 of the abatements, asked
		// for by the cfid extra.
		screen.findViewById(R.string.contract_approval_change_sturts).performClick();
		final ListView rows = (ListView) screen.findViewById(R.id.lvCollect);
		StandIn.await(() -> rows.getAdapter().getCount() == 2);
		assertEquals("C5", paras(server, "queryAbatementSituationList").get("cfid").getAsString());
		server.putReply("mobileApproveService", "queryAbatementSituationList", page(2, "J3"));
		// loadPage is called directly; page 2 must be sent, and the rows grow from 2 to 3.
		screen.loadPage(2);
		StandIn.await(() -> rows.getAdapter().getCount() == 3);
		assertEquals(2, paras(server, "queryAbatementSituationList").get("page").getAsInt());

		// Position 2 is the third row, J3 from the second page, whose jmid must reach the detail
		// screen.
		rows.performItemClick(null, 2, 2);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApprovalSturtsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("J3", detail.getStringExtra("jmid"));
		// An empty page is enough; only the jmid sent is checked.
		server.putReply("mobileApproveService", "queryAbatementSituation", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":0},\"datalist\":[]}"));
		Robolectric.buildActivity(ApprovalSturtsDetailActivity.class, detail).setup();
		StandIn.await(() -> last(server, "queryAbatementSituation") != null);
		assertEquals("J3", paras(server, "queryAbatementSituation").get("jmid").getAsString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneAChangeShowsItsReasonItsProjectsAndItsAttachmentsEachByFingerAndLoadsThemOnce() throws Exception {
		server.putReply("mobileApproveService", "queryCause", ok("{\"datalist\":{\"apply_message\":\"面积变更\"}}"));
		server.putReply("mobileContractService", "queryContractChangeRecordInfo", ok("{\"datalist\":{\"changledata\":["
				+ "{\"name\":\"面积\",\"newValue\":\"12亩\",\"oldValue\":\"10亩\"}]}}"));
		server.putReply("mobileApproveService", "queryChangesAccessory", ok("{\"datalist\":[{\"name\":\"变更书docs.Pdf\",\"size\":\"3\",\"url\":\"docs/c.pdf\"},"
				+ "{\"name\":\"图.jpg\",\"size\":\"4\",\"url\":\"docs/d.jpg\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalContractDetailActivity.class)
				.putExtra("fid", "F6").putExtra("cfid", "C6").putExtra("wincode", "A_000").putExtra("sp", true);
		final ApprovalContractDetailActivity screen = Robolectric.buildActivity(ApprovalContractDetailActivity.class, intent).setup().get();
		final View pager = screen.findViewById(R.id.viewpager);
		StandIn.await(() -> StandIn.seen(screen, "\t\t\t\t面积变更"));

		StandIn.touch(screen.findViewById(R.string.contract_approval_change_project));
		StandIn.await(() -> findText(screen.getWindow().getDecorView(), "12亩") != null);
		// queryContractChangeRecordInfo is sent the cfid extra C6 in its fid field.
		assertEquals("C6", paras(server, "queryContractChangeRecordInfo").get("fid").getAsString());
		StandIn.turn(pager);
		// After the turn, the project page is shown and the reason page is not.
		assertTrue(StandIn.seen(screen, "12亩") && !StandIn.seen(screen, "\t\t\t\t面积变更"));

		StandIn.touch(screen.findViewById(R.string.contract_approval_change_file));
		final ListView files = (ListView) screen.findViewById(R.id.list);
		StandIn.await(() -> files.getAdapter().getCount() == 2);
		assertEquals("C6", paras(server, "queryChangesAccessory").get("cfid").getAsString());
		StandIn.turn(pager);
		assertTrue(StandIn.seen(files.getChildAt(1)) && !StandIn.seen(screen, "12亩"));
		// typed by its extension, whatever the name holds and however it is cased
		assertEquals("pdf", ((com.brivefen.dgmobile.data.FileListInfo) files.getAdapter().getItem(0)).getType());

		// Request count before revisiting the tabs; it must not grow, since both tabs have already
		// loaded.
		int requests = server.getRequests().size();
		StandIn.touch(screen.findViewById(R.string.contract_approval_change));
		StandIn.turn(pager);
		assertTrue(StandIn.seen(screen, "\t\t\t\t面积变更"));
		StandIn.touch(screen.findViewById(R.string.contract_approval_change_file));
		StandIn.turn(pager);
		assertEquals(requests, server.getRequests().size());
	}

	@Test
	public void outsideTheApprovalTheReasonPassedInIsShownWithoutAsking() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalContractDetailActivity.class)
				.putExtra("cfid", "C6").putExtra("wincode", "B_000").putExtra("sp", false).putExtra("reason", "合同到期");
		ApprovalContractDetailActivity screen = Robolectric.buildActivity(ApprovalContractDetailActivity.class, intent).setup().get();
		// One idle lets work posted during creation run; nothing is awaited because no request
		// should be sent.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(findText(screen.getWindow().getDecorView(), "\t\t\t\t合同到期"));
		// last returns null because queryCause was never requested.
		assertNull(last(server, "queryCause"));
	}
}
