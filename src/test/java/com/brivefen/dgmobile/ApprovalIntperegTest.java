/*
 * Drives the intent-registration approval screen end to end under Robolectric. Before each test a
 * StubServer is started on a fresh temporary folder and logged in. The single test queues the
 * approvalDetails reply and waits for the title. It then follows the registration and record links
 * by popping the intents the screen starts, and builds the record list from the records intent.
 * Last, it queues the approval reply and checks the request body, the result dialog and the OK
 * result.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalOperationTest.dialogSays;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** Intent registration (E_004): detail, its registrations and records, the process page, and the approval. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalIntperegTest {
	/**
	 * Gives each test a fresh root directory, which is handed to StandIn.start as the server's
	 * data folder.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server must exist before login, because login queues its reply on this server and
		// sends the login request to it.
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
	}

	@After
	public void tearDown() {
		// useSoFile is a static flag that login sets to true, so it is cleared here to keep later
		// tests from inheriting it.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aRegistrationIsShownWithItsRecordsAndApproved() throws Exception {
		// The reply is queued before the screen is built, and the test only waits for its effect
		// afterwards. Its cfid C9 is what the registration and process intents are later checked
		// to carry. intendedPersonSize 3 is what tvNum must show, and the two approve_record
		// entries become the two record groups.
		server.putReply("mobileApproveService", "approvalDetails", ok("{\"datalist\":{\"state\":\"initiated\",\"cfid\":\"C9\",\"intendedPersonSize\":\"3\","
				+ "\"sdlist\":[{\"key\":\"title\",\"value\":\"意向登记\"},{\"key\":\"面积\",\"value\":\"20亩\"}],"
				+ "\"approve_record\":[{\"nodename\":\"村审核\",\"approvaler\":\"王五\",\"content\":\"同意\"},{\"nodename\":\"镇审核\",\"approvaler\":\"赵六\"}]}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalIntperegActivity.class)
				.putExtra("fid", "F4").putExtra("wincode", "E_004").putExtra("date", "2020-01-02");
		// setup() takes the activity through create, start and resume, so its detail request can
		// go out without further steps.
		final ApprovalIntperegActivity screen = Robolectric.buildActivity(ApprovalIntperegActivity.class, intent).setup().get();
		final TextView title = (TextView) screen.findViewById(R.id.tvTitle);
		// The title filling in shows the detail reply was applied, so the assertions on tvNum are
		// made only after this wait.
		StandIn.await(() -> "意向登记".equals(title.getText().toString()));
		assertEquals("3", ((TextView) screen.findViewById(R.id.tvNum)).getText().toString());

		StandIn.touch(screen.findViewById(R.id.llIntpeRegister));
		// getNextStartedActivity pops from the shadow's queue, so each touch's intent is read once
		// and in the order it was started.
		Intent registrations = shadowOf(screen).getNextStartedActivity();
		assertEquals(InteregListActivity.class.getName(), registrations.getComponent().getClassName());
		assertEquals("C9", registrations.getStringExtra("cfid"));

		// the records go to the record list, whose process button opens the workflow page (163)
		StandIn.touch(screen.findViewById(R.id.llRecord));
		Intent records = shadowOf(screen).getNextStartedActivity();
		// The records intent is built into a real record list, so the group count checks what the
		// screen passed on, not just that it started something.
		ApprovalOperationRecordListActivity list = Robolectric.buildActivity(ApprovalOperationRecordListActivity.class, records).setup().get();
		assertEquals(2, ((ExpandableListView) list.findViewById(R.id.expandlist)).getExpandableListAdapter().getGroupCount());
		StandIn.touch(list.findViewById(R.id.llProcessMonitoring));
		Intent process = shadowOf(list).getNextStartedActivity();
		assertEquals(ReportWebActivity.class.getName(), process.getComponent().getClassName());
		assertEquals(163, process.getIntExtra("type", 0));
		// The process page gets the cfid from the detail reply as its fid, not the F4 passed in by
		// the caller.
		assertEquals("C9", process.getStringExtra("fid"));

		server.putReply("mobileApproveService", "approval", ok("{\"datalist\":{\"info\":\"已审核\"}}"));
		StandIn.touch(screen.findViewById(R.id.tvSure));
		StandIn.await(() -> dialogSays("已审核"));
		// No opinion was typed, so the approval goes out with an empty handleOption. handleResult
		// is 1 for the tvSure button.
		JsonObject sent = paras(server, "approval");
		assertEquals("F4", sent.get("fid").getAsString());
		assertEquals("", sent.get("handleOption").getAsString());
		assertEquals(1, sent.get("handleResult").getAsInt());
		// The positive button's handler is only run once the main looper is idled, so the
		// finishing and result checks come after that idle.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
