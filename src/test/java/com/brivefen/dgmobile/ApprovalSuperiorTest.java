/*
 * Checks that the superior's job list loads from selectList, that tapping a job starts
 * ApprovalListActivity in BBLB mode, and that this list then asks queryList for that job. setUp
 * starts a stub server in a fresh temporary folder and logs in; tearDown resets the static
 * AppConfig.useSoFile flag and stops the server.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

/** The superior's job list: a job opens the report list, which asks for that job's reports. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalSuperiorTest {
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

	@Test
	public void aJobOpensItsReportList() throws Exception {
		// Two jobs are returned so the click below can show that the tapped row, not the first
		// one, decides the job.
		server.putReply("mobileStatisticalFormService", "selectList", ok("{\"datalist\":[{\"fid\":\"JOB1\",\"name\":\"月报\",\"batchProject\":false},"
				+ "{\"fid\":\"JOB2\",\"name\":\"年报\",\"batchProject\":false}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalSuperiorActivity.class).putExtra("TitleString", "上级报表");
		final ApprovalSuperiorActivity screen = Robolectric.buildActivity(ApprovalSuperiorActivity.class, intent).setup().get();
		// Waits until both selectList rows are in the adapter before clicking.
		StandIn.await(() -> screen.adapter.getCount() == 2);
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
		// Adding the header count skips the pull-to-refresh header rows, so position header + 1 is
		// the second job, JOB2.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 1);
		Intent list = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApprovalListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("BBLB", list.getStringExtra("type"));

		// An empty page reply lets the list's first load complete; the activity built from the
		// captured intent must then send queryList with job JOB2 and report_type 2.
		server.putReply("mobileStatisticalFormService", "queryList", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":0},\"datalist\":[]}"));
		Robolectric.buildActivity(ApprovalListActivity.class, list).setup();
		StandIn.await(() -> last(server, "queryList") != null);
		assertEquals("JOB2", paras(server, "queryList").get("job").getAsString());
		assertEquals(2, paras(server, "queryList").get("report_type").getAsInt());
	}
}
