/*
 * Drives the mail detail screen's read-state label through to EmailPartListActivity against a
 * StubServer, using Robolectric. The first test checks that the parts-list request carries the
 * mail's id and that the rows come out grouped under To and Cc with read or unread labels. The
 * second test checks that a load with no queued reply still ends the pull-to-refresh. Each test
 * starts its own server over a fresh temporary folder and logs in before any screen is built, and
 * teardown resets a static AppConfig flag and stops the server.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/** Who has read a mail (the read-state label of a mail): recipients under To and Cc, each read or unread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EmailPartListTest {
	/**
	 * A new folder for each test, so one test's server files never reach the next.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server has to be running before login, because login is handed this server.
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
	}

	@After
	public void tearDown() {
		// AppConfig fields are static and live for the whole test process, so the flag is put back
		// before the server stops.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void recipientsAreGroupedUnderToAndCcWithTheirReadState() throws Exception {
		// The details reply is queued before the activity is built, because setup() runs the
		// detail screen's load at once.
		server.putReply("mobileEmail", "getEmailDetails", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"title\":\"开会通知\",\"send_man_name\":\"张三\",\"content\":\"明天\",\"annex_data\":[]}}}");
		// The id s1 given here is the one the parts list has to send on later.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailDetailActivity.class).putExtra("email_id", "s1").putExtra("state", 2);
		EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class, intent).setup().get();
		// Tapping the read-state label starts the parts list; the test reads back the started
		// intent instead of following it.
		detail.findViewById(R.id.tv_readstate).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(EmailPartListActivity.class.getName(), open.getComponent().getClassName());

		// Two To rows (copyType 0) and one Cc row (copyType 1); the assertions below tie type 0 to
		// the unread label and type 1 to the read label.
		server.putReply("mobileEmail", "emailPartList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":1,"
				+ "\"count\":20,\"total\":3},\"datalist\":[{\"copyType\":0,\"name\":\"李四\",\"org\":\"一组\",\"type\":0},"
				+ "{\"copyType\":0,\"name\":\"王五\",\"org\":\"一组\",\"type\":1},{\"copyType\":1,\"name\":\"赵六\",\"org\":\"二组\",\"type\":0}]}}");
		// Built from the captured intent so that the email_id extra travels with it.
		final EmailPartListActivity parts = Robolectric.buildActivity(EmailPartListActivity.class, open).setup().get();
		// Waits for all three rows to reach the adapter.
		StandIn.await(() -> parts.partAdapter.getCount() == 3);
		assertEquals("s1", paras(server, "emailPartList", 0).getString("email_id"));

		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) parts.findViewById(R.id.mlist)).getRefreshableView();
		// Runs pending main-looper work so the list lays out its rows before getChildAt reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt also counts the pull-to-refresh list's header views, so the rows start after
		// them.
		int first = list.getHeaderViewsCount();
		// The group header (top) shows only on the first row of each group: visible on the first
		// To row, gone on the second, visible again on the Cc row.
		View to = list.getChildAt(first), read = list.getChildAt(first + 1), cc = list.getChildAt(first + 2);
		assertEquals(View.VISIBLE, to.findViewById(R.id.top).getVisibility());
		assertEquals(parts.getString(R.string.inside_email_getman), ((TextView) to.findViewById(R.id.copytype)).getText().toString());
		assertEquals(parts.getString(R.string.inside_email_unread), ((TextView) to.findViewById(R.id.type)).getText().toString());
		assertEquals(View.GONE, read.findViewById(R.id.top).getVisibility());
		assertEquals(parts.getString(R.string.inside_email_readed), ((TextView) read.findViewById(R.id.type)).getText().toString());
		assertEquals(View.VISIBLE, cc.findViewById(R.id.top).getVisibility());
		assertEquals(parts.getString(R.string.inside_email_copyman), ((TextView) cc.findViewById(R.id.copytype)).getText().toString());
		assertEquals("赵六", ((TextView) cc.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailPartListActivity.class).putExtra("email_id", "s1");
		EmailPartListActivity parts = Robolectric.buildActivity(EmailPartListActivity.class, intent).setup().get();
		// No emailPartList reply is queued in this test; the helper gets the server, the action
		// and the list, and checks that the failed load ends the refresh.
		StandIn.awaitFailedLoadEndsRefresh(server, "emailPartList", (com.handmark.pulltorefresh.library.PullToRefreshListView) parts.findViewById(R.id.mlist));
	}
}
