/*
 * Tests the batch project screen against a fresh stub server per test, logged in through
 * ApprovalListTest.login. The first test checks that the opening queryProjectApply carries
 * batchProject true. It then opens the sub-project tab, waits for two rows, and checks
 * subitemsList was asked for with the contract id. Tapping the second row must start
 * ApplyProjectActivity with that row's fid and the parent's wincode. The second test lets the
 * first load fail, stores a reply, and checks that a tap on the apply tab sends the request again.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

/** A batch project application: its loads ask for the batch, and a sub-project opens its own application. */
@RunWith(RobolectricTestRunner.class)
public class ApplyBatchProjectTest {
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
		// The flag is static, so it is set back to false to keep it from leaking into later tests.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneTheSubProjectTabShowsItsRowsAndARowOpensItsOwnApplication() throws Exception {
		// An empty datalist is enough here; only what was sent is checked, not what the tab shows.
		server.putReply("mobileApproveService", "queryProjectApply", ok("{\"datalist\":{}}"));
		server.putReply("mobileApproveService", "subitemsList", ok("{\"datalist\":[{\"fid\":\"S1\",\"name\":\"一号鱼塘\",\"assetName\":\"鱼塘\"},"
				+ "{\"fid\":\"S2\",\"name\":\"二号鱼塘\",\"assetName\":\"鱼塘\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyBatchProjectActivity.class)
				.putExtra("contract_id", "C7").putExtra("wincode", "A_001").putExtra("taskName", "鱼塘批量");
		final ApplyBatchProjectActivity screen = Robolectric.buildActivity(ApplyBatchProjectActivity.class, intent).setup().get();
		StandIn.await(() -> last(server, "queryProjectApply") != null);
		assertTrue(paras(server, "queryProjectApply").get("batchProject").getAsBoolean());

		// The tab is looked up by its string resource id, which the screen uses as that tab's view
		// id.
		StandIn.touch(screen.findViewById(R.string.apply_subproject));
		final ListView rows = (ListView) screen.findViewById(R.id.lvSubProject);
		StandIn.await(() -> rows.getAdapter().getCount() == 2);
		assertEquals("C7", paras(server, "subitemsList").get("cfid").getAsString());
		// The pager is turned first, so the row is checked as seen on the page actually shown.
		StandIn.turn(screen.findViewById(R.id.viewpager));
		assertTrue(StandIn.seen(rows.getChildAt(1)));
		StandIn.touch(rows.getChildAt(1));
		// One second of looper time lets the row click be handled before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent sub = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApplyProjectActivity.class.getName(), sub.getComponent().getClassName());
		// Row 1 is the second entry, fid S2, so S2 becomes the sub-application's contract_id while
		// wincode A_001 is passed on from the batch.
		assertEquals("S2", sub.getStringExtra("contract_id"));
		assertEquals("A_001", sub.getStringExtra("wincode"));
	}

	/** A tab whose load failed (the stand-in answers 500 when nothing is stored: the timeout path) asks again on its next tap. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aTabWhoseLoadFailedAsksAgainOnItsNextTap() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyBatchProjectActivity.class).putExtra("contract_id", "C7");
		final ApplyBatchProjectActivity screen = Robolectric.buildActivity(ApplyBatchProjectActivity.class, intent).setup().get();
		// No reply is stored yet, so this first request fails; the reply is stored only after
		// that.
		StandIn.awaitFailed(server, "queryProjectApply");
		server.putReply("mobileApproveService", "queryProjectApply", ok("{\"datalist\":{}}"));
		StandIn.touch(screen.findViewById(R.string.apply_project_apply));
		// A count of 2 is the failed request plus the one sent by the tap.
		StandIn.await(() -> StatementTest.count(server, "queryProjectApply") == 2);
	}
}
