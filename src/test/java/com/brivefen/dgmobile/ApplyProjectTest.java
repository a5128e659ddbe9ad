/*
 * Exercises the project application screen with a fresh stub server per test. It covers tab loads,
 * the attachment dialog opened from the title-bar button, and the download and opening of listed
 * files. Loads are checked by counting requests per module with count(), which scans that test's
 * whole request list. A download is expected to return the contents of files/docs/plan.txt under
 * the temporary folder, which is where the attachment url docs/plan.txt points. The phone-sized
 * tests use a 360dp by 640dp configuration, with StandIn helpers to touch, turn pages and check
 * what is visible.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A project application: its tabs load once each, and its attachments are listed, downloaded and opened by type. */
@RunWith(RobolectricTestRunner.class)
public class ApplyProjectTest {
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
	 * Counts every recorded request whose module equals the given name; equals is called on the
	 * argument, so a request with no module simply doesn't match.
	 */
	private static int count(StubServer server, String module) {
		int n = 0;
		for (StubServer.Request r : server.getRequests()) {
			n += module.equals(r.module) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Reads the list from whichever dialog was shown last; it is null if that dialog has no
	 * lvAttach, so callers check for null first.
	 */
	private ListView attachments() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAttach);
	}

	/** The apply tab and the attachments, whose loads failed (the stand-in's 500: the timeout path), ask again on the next tap. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aLoadThatFailedAsksAgainOnTheNextTap() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyProjectActivity.class).putExtra("contract_id", "C1");
		final ApplyProjectActivity screen = Robolectric.buildActivity(ApplyProjectActivity.class, intent).setup().get();
		// The first request fails because no reply is stored; the attachments fail the same way
		// after the title-bar tap.
		StandIn.awaitFailed(server, "queryProjectApply");
		StandIn.touch(screen.findViewById(R.id.title_setupbtn));
		StandIn.awaitFailed(server, "queryAccessory");
		// Tapping the apply tab and then the title-bar button must each resend, giving two
		// requests per module in total.
		StandIn.touch(screen.findViewById(R.string.apply_project_apply));
		StandIn.touch(screen.findViewById(R.id.title_setupbtn));
		StandIn.await(() -> count(server, "queryProjectApply") == 2 && count(server, "queryAccessory") == 2);
	}

	@Test
	public void theTabsLoadOnceAndAnAttachmentIsDownloadedAndOpened() throws Exception {
		// This file's text is later compared with what the app saved after downloading.
		File plan = new File(data.getRoot(), "files/docs/plan.txt");
		plan.getParentFile().mkdirs();
		Files.write(plan.toPath(), "承包方案".getBytes(StandardCharsets.UTF_8));
		server.putReply("mobileApproveService", "queryProjectApply", ok("{\"datalist\":{}}"));
		server.putReply("mobileApproveService", "queryTradingScheme", ok("{\"datalist\":{}}"));
		// Both rows point to the same file, and only the extension differs, txt against rar, which
		// decides how each is handled.
		server.putReply("mobileApproveService", "queryAccessory", ok("{\"datalist\":[{\"name\":\"方案.txt\",\"url\":\"docs/plan.txt\",\"size\":\"12\"},"
				+ "{\"name\":\"图纸.rar\",\"url\":\"docs/plan.txt\",\"size\":\"12\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyProjectActivity.class)
				.putExtra("contract_id", "C1").putExtra("wincode", "A_000");
		final ApplyProjectActivity screen = Robolectric.buildActivity(ApplyProjectActivity.class, intent).setup().get();
		StandIn.await(() -> last(server, "queryProjectApply") != null);
		assertEquals("C1", paras(server, "queryProjectApply").get("cfid").getAsString());

		screen.findViewById(R.string.apply_project_trading).performClick();
		StandIn.await(() -> last(server, "queryTradingScheme") != null);
		// A second tap on trading and a tap back on apply must not ask again, since each tab has
		// already loaded once.
		screen.findViewById(R.string.apply_project_trading).performClick();
		screen.findViewById(R.string.apply_project_apply).performClick();
		assertEquals(1, count(server, "queryTradingScheme"));
		assertEquals(1, count(server, "queryProjectApply"));

		// the title-bar button lists the attachments, asked for once
		screen.findViewById(R.id.title_setupbtn).performClick();
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null && attachments() != null && attachments().getCount() == 2);
		// Dismissed and reopened; the count staying at 1 shows that the second opening sends no
		// new request.
		ShadowDialog.getLatestDialog().dismiss();
		screen.findViewById(R.id.title_setupbtn).performClick();
		assertEquals(1, count(server, "queryAccessory"));
		ListView files = attachments();
		assertEquals(2, files.getCount());
		files.measure(0, 0); // the rows are drawn, which gives each file its type
		// 1080 by 1920 pixels gives both rows room to be laid out.
		files.layout(0, 0, 1080, 1920);

		// a text file is downloaded after the confirm and opened in TxtShowActivity
		files.performItemClick(null, 0, 0);
		// The confirm button is found by its text in the latest dialog's window.
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.dialog_default_yes_btn_name)).performClick();
		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent txt = shadowOf(screen).getNextStartedActivity();
		assertEquals(TxtShowActivity.class.getName(), txt.getComponent().getClassName());
		// The saved file is rebuilt from the filePath and fileName extras and must hold the text
		// written above.
		File got = new File(txt.getStringExtra("filePath"), txt.getStringExtra("fileName"));
		assertEquals("承包方案", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));

		// a rar file is not opened: the "not supported" notice is shown
		files.performItemClick(null, 1, 1);
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.dialog_default_yes_btn_name)).performClick();
		// Waits until the latest dialog shows the tips_no_support_file text.
		StandIn.await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.tips_no_support_file)) != null);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneEachTabPickedByFingerShowsItsPageAndTheCollectionItsRounds() throws Exception {
		// The asset name 东湖鱼塘 is the text the first tab must show.
		server.putReply("mobileApproveService", "queryProjectApply", ok("{\"datalist\":{\"basicInfo\":{\"assetName\":\"东湖鱼塘\"}}}"));
		// The collection schedule has one plan, P1, whose id the rounds request must carry as PID.
		server.putReply("mobileApproveService", "queryCollectionSchedule", ok("{\"condition\":{\"cfid\":\"C1\"},"
				+ "\"datalist\":[{\"id\":\"P1\",\"name\":\"租金\",\"bk\":\"按年收取\"}]}"));
		server.putReply("mobileApproveService", "queryEachIssueReceipts", ok("{\"condition\":{\"page\":1,\"count\":10,\"total\":1},"
				+ "\"datalist\":[{\"startDate\":\"2020-01-01\",\"endDate\":\"2020-12-31\",\"ysk\":\"1000\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyProjectActivity.class)
				.putExtra("contract_id", "C1").putExtra("wincode", "A_000");
		final ApplyProjectActivity screen = Robolectric.buildActivity(ApplyProjectActivity.class, intent).setup().get();
		StandIn.await(() -> StandIn.seen(screen, "东湖鱼塘"));
		StandIn.touch(screen.findViewById(R.string.apply_project_collect));
		StandIn.await(() -> last(server, "queryEachIssueReceipts") != null);
		assertEquals("P1", paras(server, "queryEachIssueReceipts").get("PID").getAsString());
		final ListView rounds = (ListView) screen.findViewById(R.id.rentListView);
		StandIn.await(() -> rounds.getCount() == 1);
		// once the page has turned, the remark and the round are on the screen, a scroll away at most
		StandIn.turn(screen.findViewById(R.id.viewpager));
		TextView remark = (TextView) screen.findViewById(R.id.contract_bk);
		assertEquals("按年收取", remark.getText().toString());
		assertTrue(StandIn.seenOnScroll(remark));
		// Exactly one child row, matching the one round in the reply.
		assertTrue(StandIn.seenOnScroll(rounds) && rounds.getChildCount() == 1);

		// back on the first tab its page is shown again
		StandIn.touch(screen.findViewById(R.string.apply_project_apply));
		StandIn.turn(screen.findViewById(R.id.viewpager));
		assertTrue(StandIn.seen(screen, "东湖鱼塘"));
		// Once the first tab's page is back, the rounds list is no longer on screen.
		assertTrue(!StandIn.seen(rounds));
	}
}
