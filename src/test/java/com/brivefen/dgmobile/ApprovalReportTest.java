/*
 * Drives the report-approval detail screen and its send-back screen under Robolectric against a
 * stub server, checking both what the screens show and the JSON paras that each server call
 * received. setUp starts the server in a fresh temporary folder and logs in, and tearDown resets
 * AppConfig.useSoFile and stops the server. Canned replies are registered with putReply before the
 * action that triggers their call, and paras reads back the last recorded request for a method.
 * open builds the detail screen for one report state, and findText lets tests press dialog buttons
 * by their caption.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Report approval (BBLB rows): the detail, approving after the confirm, sending back, and ReportBackActivity. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalReportTest {
	/**
	 * Gives each test its own empty folder for the stub server's data, which JUnit deletes after
	 * the test.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// login needs the running server, so start must come first.
		ApprovalListTest.login(server);
	}

	@After
	public void tearDown() {
		// useSoFile is a static flag shared by all tests in the run, so it is reset here to keep
		// one test's value from reaching the next.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Callers pass a server method name such as queryDetails and get the paras object nested in
	 * that last request's params JSON.
	 */
	static JsonObject paras(StubServer server, String module) {
		return JsonParser.parseString(last(server, module).params).getAsJsonObject().getAsJsonObject("paras");
	}

	/** The TextView showing this text inside a view tree, or null. */
	static TextView findText(View view, String text) {
		// Searches depth-first in child order, checking the root before its children, so when
		// several views show the same text the first one met wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null only when no view in the tree shows exactly this text.
		return null;
	}

	/**
	 * The detail reply is queued before the activity is built because setup() starts the load that
	 * asks queryDetails; state goes into the JSON unquoted, so it arrives as a number.
	 */
	private ApprovalReportActivity open(int state) throws Exception {
		server.putReply("mobileStatisticalFormService", "queryDetails", ok("{\"datalist\":{"
				+ "\"reportApprove\":{\"orgName\":\"一村\",\"submiter\":\"李四\",\"state\":" + state + ",\"submitTime\":\"2020-02-01\",\"checkContent\":\"\"},"
				+ "\"formNames\":[{\"fid\":\"R1\",\"name\":\"资产负债表\"}],"
				+ "\"appRecord\":[{\"unit\":\"镇\",\"operator\":\"王五\",\"operationType\":\"退回\",\"time\":\"2020-01-20\",\"content\":\"重填\"}]}}"));
		// These extras feed the detail request: the first test checks that fid B1 and report_type
		// 2 come back in its paras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalReportActivity.class)
				.putExtra("fid", "B1").putExtra("time", "2020-02-01").putExtra("qj", "2020-01").putExtra("report_type", 2)
				.putExtra("orgCode", "440101").putExtra("orgCodeName", "一村");
		final ApprovalReportActivity screen = Robolectric.buildActivity(ApprovalReportActivity.class, intent).setup().get();
		final TextView org = (TextView) screen.findViewById(R.id.tvOrgName);
		// Waits for the organisation name from the reply to reach tvOrgName, which shows the
		// asynchronous load has been applied before other views are read.
		StandIn.await(() -> "一村".equals(org.getText().toString()));
		return screen;
	}

	@Test
	public void aReportIsShownAndApprovedAfterTheConfirm() throws Exception {
		// State 1 is the not-yet-approved case: tvCheck reads approval_undo and the single
		// appRecord entry gives one row in checkerLinear.
		final ApprovalReportActivity screen = open(1);
		JsonObject load = paras(server, "queryDetails");
		assertEquals("B1", load.get("fid").getAsString());
		assertEquals(2, load.get("report_type").getAsInt());
		assertEquals(screen.getString(R.string.approval_undo), ((TextView) screen.findViewById(R.id.tvCheck)).getText().toString());
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.checkerLinear)).getChildCount());

		// a form name opens the search for its report (type 162)
		ListView names = (ListView) screen.findViewById(R.id.mListView);
		// Position 0 is the only formNames entry, so the started search must carry its fid R1.
		names.performItemClick(null, 0, 0);
		Intent form = shadowOf(screen).getNextStartedActivity();
		assertEquals(ListSearchFirstNewActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(162, form.getIntExtra("type", 0));
		assertEquals("R1", form.getStringExtra("fid"));

		// The approve reply is queued before tvSure is pressed; the call itself goes out only
		// after the confirm dialog's button is clicked.
		server.putReply("mobileStatisticalFormService", "approve", ok("{\"datalist\":{\"info\":\"审核成功\"}}"));
		screen.findViewById(R.id.tvSure).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Presses the confirm dialog's button by its caption, found in the dialog's decor view.
		findText(confirm.getWindow().getDecorView(), "确认").performClick();
		// Finishing marks that the approve reply was handled: its info text becomes the toast and
		// RESULT_OK is set.
		StandIn.await(() -> screen.isFinishing());
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
		// The single report's fid goes out under the name fids.
		assertEquals("B1", paras(server, "approve").get("fids").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void anApprovedReportIsNotApprovedAgainAndSendingBackAsksTheServerFirst() throws Exception {
		// State 2 is the already-approved case, so pressing tvSure only shows tips_report_state1.
		final ApprovalReportActivity screen = open(2);
		screen.findViewById(R.id.tvSure).performClick();
		assertEquals(screen.getString(R.string.tips_report_state1), ShadowToast.getTextOfLatestToast());

		// A checkBack reply that carries a message blocks the send-back: the message is toasted
		// and no screen starts.
		server.putReply("mobileStatisticalFormService", "checkBack", ok("{\"datalist\":{\"message\":\"上级已审核，不能退回\"}}"));
		screen.findViewById(R.id.tvNoSure).performClick();
		StandIn.await(() -> "上级已审核，不能退回".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
		// checkBack is sent the uid of the user logged in by setUp.
		assertEquals("u9", paras(server, "checkBack").get("uid").getAsString());

		// An empty datalist with no message lets the send-back go ahead, starting
		// ReportBackActivity for a result with the report's fid and report_type.
		server.putReply("mobileStatisticalFormService", "checkBack", ok("{\"datalist\":{}}"));
		screen.findViewById(R.id.tvNoSure).performClick();
		// peek rather than get, so the wait does not consume the intent that the next line reads.
		StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent back = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ReportBackActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("B1", back.getStringExtra("fid"));
		assertEquals(2, back.getIntExtra("report_type", 0));
	}

	@Test
	public void sendingBackNeedsAnOpinionAndSendsTheTickedReports() throws Exception {
		// Queued before setup because the screen asks sendBack on start; each of the three reports
		// becomes one row of reportLinear.
		server.putReply("mobileStatisticalFormService", "sendBack", ok("{\"datalist\":[{\"fid\":\"R1\",\"name\":\"资产负债表\"},"
				+ "{\"fid\":\"R2\",\"name\":\"收支表\"},{\"fid\":\"R3\",\"name\":\"现金表\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportBackActivity.class)
				.putExtra("title", "退回").putExtra("report_type", 2).putExtra("fid", "B1");
		final ReportBackActivity screen = Robolectric.buildActivity(ReportBackActivity.class, intent).setup().get();
		final LinearLayout rows = (LinearLayout) screen.findViewById(R.id.reportLinear);
		StandIn.await(() -> rows.getChildCount() == 3);
		assertEquals("收支表", ((CheckBox) rows.getChildAt(1).findViewById(R.id.cbTitle)).getText().toString());

		// With no opinion and nothing ticked, the button only toasts the opinion prompt and no
		// backAction is recorded.
		screen.findViewById(R.id.title_setupbtn).performClick();
		assertEquals("请输入退回意见", ShadowToast.getTextOfLatestToast());
		assertNull(last(server, "backAction"));

		((CheckBox) rows.getChildAt(0).findViewById(R.id.cbTitle)).setChecked(true);
		((CheckBox) rows.getChildAt(2).findViewById(R.id.cbTitle)).setChecked(true);
		((EditText) screen.findViewById(R.id.etOpinion)).setText("数据有误");
		// Rows 0 and 2 are ticked, so locks must be R1 and R3 joined by a comma in row order, and
		// approveId is the fid extra B1.
		server.putReply("mobileStatisticalFormService", "backAction", ok("{\"datalist\":{}}"));
		screen.findViewById(R.id.title_setupbtn).performClick();
		// Finishing marks that the backAction reply was handled and RESULT_OK was set.
		StandIn.await(() -> screen.isFinishing());
		JsonObject sent = paras(server, "backAction");
		assertEquals("R1,R3", sent.get("locks").getAsString());
		assertEquals("数据有误", sent.get("optContent").getAsString());
		assertEquals("B1", sent.get("approveId").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
