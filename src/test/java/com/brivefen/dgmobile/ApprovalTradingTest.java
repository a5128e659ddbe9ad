/*
 * Exercises the trading-announcement approval screen, whose wincode extra picks the step: E_002
 * edits and saves the announcement and then approves it, while E_003 only publishes. setUp queues
 * the queryAnnouncement reply that every open loads, so field values and dates come from it. On
 * E_002, register checks the fields and date order locally, calls saveAnnouncement, and makes no
 * approval call when the save's info is false. The approval's info is shown in a dialog whose
 * positive button finishes the screen with RESULT_OK. E_003 shows the register button for the
 * initiated state and hides it for finished.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalOperationTest.dialogSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Trading announcements: E_002 edit, save and approve; its field and date rules; E_003 publish only when initiated. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTradingTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
		// Queued before any screen is built because each open triggers queryAnnouncement during
		// setup; its begin and end times form a valid one-day range.
		server.putReply("mobileApproveService", "queryAnnouncement", ok("{\"datalist\":{"
				+ "\"dealingProj\":{\"stateText\":\"待发布\",\"assetName\":\"鱼塘\"},"
				+ "\"basic\":{\"name\":\"鱼塘承包公告\",\"dealAddress\":\"村委会\",\"bidBeginTime\":\"2020-01-02 09:00\",\"bidEndTime\":\"2020-01-03 09:00\"}}}"));
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * state is the task state passed through as an extra, either initiated or finished in these
	 * tests.
	 */
	private ApprovalTradingActivity open(String wincode, String state) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalTradingActivity.class)
				.putExtra("wincode", wincode).putExtra("fid", "F1").putExtra("cfid", "C1").putExtra("state", state);
		final ApprovalTradingActivity screen = Robolectric.buildActivity(ApprovalTradingActivity.class, intent).setup().get();
		// Waits for the load request and for the app's progress dialog to be absent or hidden, so
		// the reply has filled the fields before the test reads them.
		StandIn.await(() -> last(server, "queryAnnouncement") != null && (screen.app.progressDialog == null || !screen.app.progressDialog.isShowing()));
		return screen;
	}

	@Test
	public void anEditedAnnouncementIsSavedThenApproved() throws Exception {
		final ApprovalTradingActivity screen = open("E_002", "initiated");
		EditText name = (EditText) screen.findViewById(R.id.etName);
		assertEquals("鱼塘承包公告", name.getText().toString());
		assertEquals("2020-01-03 09:00", ((TextView) screen.findViewById(R.id.tvEndTime)).getText().toString());
		// The cfid extra, not fid, is what queryAnnouncement is asked with.
		assertEquals("C1", JsonParser.parseString(last(server, "queryAnnouncement").params).getAsJsonObject()
				.getAsJsonObject("paras").get("cfid").getAsString());

		name.setText("新公告");
		// Both replies are queued up front because a single register click makes the save call and
		// then the approval call.
		server.putReply("mobileApproveService", "saveAnnouncement", ok("{\"datalist\":{\"info\":true}}"));
		server.putReply("mobileApproveService", "approval", ok("{\"datalist\":{\"info\":\"已登记\"}}"));
		screen.findViewById(R.id.btnRegister).performClick();
		StandIn.await(() -> dialogSays("已登记"));
		JsonObject saved = JsonParser.parseString(last(server, "saveAnnouncement").params).getAsJsonObject().getAsJsonObject("paras");
		assertEquals("新公告", saved.get("name").getAsString());
		// Fields the user did not change are sent as loaded from queryAnnouncement.
		assertEquals("村委会", saved.get("dealAddress").getAsString());
		assertEquals("2020-01-02 09:00", saved.get("bidBeginTime").getAsString());
		JsonObject approved = JsonParser.parseString(last(server, "approval").params).getAsJsonObject().getAsJsonObject("paras");
		assertEquals(1, approved.get("handleResult").getAsInt());
		assertEquals("E_002", approved.get("wincode").getAsString());
		// The result dialog's positive button has to be pressed, and the main looper idled, before
		// the screen finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aBlankFieldOrAnEndBeforeTheBeginIsRefusedAndAFalseCheckIsNotApproved() throws Exception {
		ApprovalTradingActivity screen = open("E_002", "initiated");
		((EditText) screen.findViewById(R.id.etDealAddress)).setText("  ");
		screen.findViewById(R.id.btnRegister).performClick();
		assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.etDealAddress)).setText("村委会");
		((TextView) screen.findViewById(R.id.tvEndTime)).setText("2020-01-01 09:00");
		screen.findViewById(R.id.btnRegister).performClick();
		assertEquals("竞投结束时间必须大于竞投开始时间", ShadowToast.getTextOfLatestToast());
		assertNull(last(server, "saveAnnouncement"));

		((TextView) screen.findViewById(R.id.tvEndTime)).setText("2020-01-05 09:00");
		// A save reply with info false is reported as a failure and stops before approval.
		server.putReply("mobileApproveService", "saveAnnouncement", ok("{\"datalist\":{\"info\":false}}"));
		screen.findViewById(R.id.btnRegister).performClick();
		StandIn.await(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(last(server, "approval"));
	}

	@Test
	public void publishingIsOfferedOnlyForAnInitiatedTask() throws Exception {
		// A finished task hides btnRegister, so it cannot be published.
		ApprovalTradingActivity done = open("E_003", "finished");
		assertEquals(View.GONE, done.findViewById(R.id.btnRegister).getVisibility());

		ApprovalTradingActivity screen = open("E_003", "initiated");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnRegister).getVisibility());
		// Only the approval reply is queued for E_003; the test then checks that it carries this
		// wincode.
		server.putReply("mobileApproveService", "approval", ok("{\"datalist\":{\"info\":\"已发布\"}}"));
		screen.findViewById(R.id.btnRegister).performClick();
		StandIn.await(() -> dialogSays("已发布"));
		assertEquals("E_003", JsonParser.parseString(last(server, "approval").params).getAsJsonObject()
				.getAsJsonObject("paras").get("wincode").getAsString());
	}
}
