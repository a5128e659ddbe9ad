/*
 * Checks the margin screen against queued stub replies. The payTheAccount reply fills four rows
 * plus the deposit and message. While chkSubAccount answers start false, a progress dialog stays
 * up and the screen keeps asking. A start true answer replaces that dialog with one showing the
 * server's message, whose OK loads marginAccountInfo. Replies are keyed by service and method, so
 * swapping one mid-test changes what the next poll receives. The test ends by checking that the
 * count of chkSubAccount requests no longer grows.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The margin sub-account (the trade detail's button at state2 "1"): the account to pay into is
 * shown, the screen polls the payment and goes on only once the server says it is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMarginTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds the account reply with a fixed account, a deposit of 5000 and deposited 0. Only
	 * message varies, which tells the first load (payTheAccount) apart from the reload after
	 * payment (marginAccountInfo).
	 */
	static String account(String message) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"account\":\"6222000011112222\",\"name\":\"东莞农交所\","
				+ "\"bankName\":\"农商银行\",\"deposit\":\"5000\",\"deposited\":\"0\",\"message\":\"" + message + "\"}}}";
	}

	@Test
	public void theAccountShowsAndOnlyAPaidAnswerEndsThePolling() throws Exception {
		server.putReply("mobileAuctionService", "payTheAccount", account("请转入保证金"));
		server.putReply("mobileAuctionService", "chkSubAccount",
				"{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"start\":false,\"message\":\"\"}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineMarginActivity.class)
				.putExtra("projId", "P7").putExtra("type", 1).putExtra("title", "获取子账户");
		ActivityController<OnlineMarginActivity> controller = Robolectric.buildActivity(OnlineMarginActivity.class, intent).setup();
		try {
			final OnlineMarginActivity activity = controller.get();
			final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.llMarginInfo);
			// The reply yields four rows, and row 0 carries the account number checked next.
			StandIn.await(() -> rows.getChildCount() == 4);
			assertEquals("6222000011112222", ((TextView) rows.getChildAt(0).findViewById(R.id.tvValue)).getText().toString());
			assertEquals("5000", ((TextView) activity.findViewById(R.id.tvDeposit)).getText().toString());
			assertEquals("请转入保证金", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
			assertEquals("P7", TanderListTest.sent(server, "payTheAccount").get(0).getJSONObject("paras").getString("projId"));

			// unpaid: it keeps asking, every 2 s, and shows nothing
			StandIn.await(() -> TanderListTest.sent(server, "chkSubAccount").size() >= 2);
			assertEquals("zhang", TanderListTest.sent(server, "chkSubAccount").get(0).getJSONObject("paras").getString("userName"));
			// The latest dialog is still the progress one, so no message dialog has opened while
			// start is false.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

			// paid: the server's message is shown; OK shows the account as it now stands
			server.putReply("mobileAuctionService", "chkSubAccount",
					"{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"start\":true,\"message\":\"保证金已到账\"}}}");
			// Queued before the paid answer can arrive, so the reload triggered by OK already
			// finds its reply.
			server.putReply("mobileAuctionService", "marginAccountInfo", account("已交保证金"));
			// The progress dialog giving way to another dialog is the sign that the start true
			// answer was handled.
			StandIn.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("保证金已到账", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			StandIn.await(() -> "已交保证金".equals(((TextView) activity.findViewById(R.id.tvMessage)).getText().toString()));
			// The count is read after the reload and compared after 2.5 seconds. That is longer
			// than one 2 s poll interval, so any further poll would raise it.
			int asked = TanderListTest.sent(server, "chkSubAccount").size();
			Thread.sleep(2500);
			assertEquals("polling stopped", asked, TanderListTest.sent(server, "chkSubAccount").size());
		} finally {
			// Finishing in finally ends the screen even when an assertion fails.
			controller.get().finish();
		}
	}
}
