/*
 * Tests the generic approval screen ApprovalOperationActivity_v1, and supplies dialogSays to the
 * other approval tests. open queues an approvalDetails reply in a chosen state with three form
 * fields: a spinner, a field tied to it by pid, and a field with a hidden value. It then builds
 * the screen and waits for the title. The tests enter an opinion, press approve or refuse, and
 * read the approval request's paras back, using usetData to turn the field list into a
 * key-to-value map.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** The generic approval screen: its detail load, form fields, opinion rules and approve/reject. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalOperationTest {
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
	 * The state is put into the reply so one helper serves both the initiated and finished cases.
	 * The spinner kind offers options whose standby1 values are S1 and S2. price names kind as its
	 * pid, and code shows one text while holding the hidden value H9.
	 */
	private ApprovalOperationActivity_v1 open(String state) throws Exception {
		server.putReply("mobileApproveService", "approvalDetails", ok("{\"datalist\":{\"state\":\"" + state + "\",\"lastcontent\":\"同意\","
				+ "\"sdlist\":[{\"key\":\"title\",\"value\":\"鱼塘承包\"},{\"key\":\"ksMc\",\"value\":\"一村\"},{\"key\":\"面积\",\"value\":\"20亩\"}],"
				+ "\"usetdata\":[{\"key\":\"kind\",\"names\":\"方式\",\"entypes\":\"2\",\"Optdatas\":[{\"names\":\"甲\",\"values\":\"公开\",\"standby1\":\"S1\"},"
				+ "{\"names\":\"乙\",\"values\":\"协议\",\"standby1\":\"S2\"}]},"
				+ "{\"key\":\"price\",\"names\":\"价格\",\"entypes\":\"4\",\"entdata\":\"100\",\"pid\":\"kind\"},"
				+ "{\"key\":\"code\",\"names\":\"编号\",\"entypes\":\"3\",\"entdata\":\"显示\",\"hide\":\"H9\"}]}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalOperationActivity_v1.class)
				.putExtra("dis_type", "RFMS").putExtra("fid", "F1").putExtra("wincode", "A_000").putExtra("cfid", "C1").putExtra("date", "2020-01-02");
		final ApprovalOperationActivity_v1 screen = Robolectric.buildActivity(ApprovalOperationActivity_v1.class, intent).setup().get();
		final TextView title = (TextView) screen.findViewById(R.id.tvTitle);
		StandIn.await(() -> "鱼塘承包".equals(title.getText().toString()));
		return screen;
	}

	/** True once the latest dialog shows this message. */
	static boolean dialogSays(String message) {
		// Returns false while no dialog exists or none is showing, so it can be polled before the
		// reply lands. String.valueOf turns a null message into "null", which the expected
		// messages never equal.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
	}

	private static Map<String, String> usetData(String params) {
		Map<String, String> map = new HashMap<String, String>();
		// paras must carry a usetData array, since a missing one leaves nothing to iterate. Each
		// element's key and value are read as strings, and a later duplicate key overwrites an
		// earlier one.
		JsonArray array = JsonParser.parseString(params).getAsJsonObject().getAsJsonObject("paras").getAsJsonArray("usetData");
		for (JsonElement e : array) {
			map.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject().get("value").getAsString());
		}
		return map;
	}

	@Test
	public void approvingSendsTheOpinionAndFormFieldsAndReturnsOk() throws Exception {
		final ApprovalOperationActivity_v1 screen = open("initiated");
		assertEquals("一村", ((TextView) screen.findViewById(R.id.tvOrgName)).getText().toString());
		JsonObject detailParas = JsonParser.parseString(last(server, "approvalDetails").params).getAsJsonObject().getAsJsonObject("paras");
		assertEquals("F1", detailParas.get("fid").getAsString());
		assertEquals("A_000", detailParas.get("wincode").getAsString());

		LinearLayout fields = (LinearLayout) screen.findViewById(R.id.llUsetData);
		// One child view is built per usetdata entry, in reply order: kind, price, code.
		assertEquals(3, fields.getChildCount());
		((Spinner) fields.getChildAt(0).findViewById(R.id.spinner)).setSelection(1);
		// The selection change is only delivered once the main looper is idled, so the price field
		// is read after this.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the chosen option fills the field whose pid is the spinner's key
		assertEquals("S2", ((EditText) fields.getChildAt(1).findViewById(R.id.etEntdata)).getText().toString());

		// the opinion is cut to 100 characters
		StringBuilder opinion = new StringBuilder();
		// 130 characters are typed: 100 of one kind, then 30 of another. Cutting at 100 keeps only
		// the first kind, and the counter shows 100/100.
		for (int i = 0; i < 130; i++) {
			opinion.append(i < 100 ? '好' : '多');
		}
		((EditText) screen.findViewById(R.id.etOpinion)).setText(opinion);
		assertEquals("100/100", ((TextView) screen.findViewById(R.id.tvTips)).getText().toString());

		server.putReply("mobileApproveService", "approval", ok("{\"datalist\":{\"info\":\"审批完成\"}}"));
		screen.findViewById(R.id.tvSure).performClick();
		StandIn.await(() -> dialogSays("审批完成"));
		String sent = last(server, "approval").params;
		JsonObject paras = JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("paras");
		assertEquals(opinion.substring(0, 100), new String(Base64.getDecoder().decode(paras.get("handleOption").getAsString()), StandardCharsets.UTF_8));
		assertEquals(1, paras.get("handleResult").getAsInt());
		Map<String, String> fieldsSent = usetData(sent);
		// kind is sent as the chosen option's names, not its values. price carries the standby1
		// copied in by the spinner, and code sends its hidden value H9 instead of the shown text.
		assertEquals("乙", fieldsSent.get("kind"));
		assertEquals("S2", fieldsSent.get("price"));
		assertEquals("H9", fieldsSent.get("code"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("审批完成", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void anOpinionAndTheInitiatedStateAreNeededAndARefusalIsShown() throws Exception {
		ApprovalOperationActivity_v1 done = open("finished");
		((EditText) done.findViewById(R.id.etOpinion)).setText("同意");
		done.findViewById(R.id.tvSure).performClick();
		// With the state finished, approving is stopped on the device with the tips_un_approval
		// toast, even though an opinion was given.
		assertEquals(done.getString(R.string.tips_un_approval), ShadowToast.getTextOfLatestToast());

		ApprovalOperationActivity_v1 screen = open("initiated");
		// Refusing with no opinion shows tips_handle, and no approval request goes out, which last
		// returning null confirms.
		screen.findViewById(R.id.tvNoSure).performClick();
		assertEquals(screen.getString(R.string.tips_handle), ShadowToast.getTextOfLatestToast());
		assertNull(last(server, "approval"));

		// the copy button fills in the last opinion; a refusal the server answers with code 101 is shown
		screen.findViewById(R.id.tvCopyContent).performClick();
		assertEquals("同意", ((EditText) screen.findViewById(R.id.etOpinion)).getText().toString());
		// The code-101 reply is queued raw, not through ok, so the screen gets an error envelope
		// whose message it must show.
		server.putReply("mobileApproveService", "approval", "{\"code\":101,\"state\":\"error\",\"message\":\"已被他人处理\",\"result\":{}}");
		screen.findViewById(R.id.tvNoSure).performClick();
		StandIn.await(() -> dialogSays("已被他人处理"));
		// A refusal sends handleResult 2, against 1 for approving.
		assertEquals(2, JsonParser.parseString(last(server, "approval").params).getAsJsonObject().getAsJsonObject("paras").get("handleResult").getAsInt());
		assertEquals("已被他人处理", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the refusal is rejected, the screen stays open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theDetailRecordsAndAttachmentsOpenFromTheApproval() throws Exception {
		// The reply carries one approval record and two files, so the record list receives one
		// entry and the attachment dialog lists two.
		server.putReply("mobileApproveService", "approvalDetails", ok("{\"datalist\":{\"state\":\"initiated\","
				+ "\"sdlist\":[{\"key\":\"title\",\"value\":\"招投标确认\"}],"
				+ "\"approve_record\":[{\"nodename\":\"村审核\",\"approvaler\":\"王五\"}],"
				+ "\"files\":[{\"name\":\"确认书.pdf\",\"url\":\"docs/a.pdf\",\"size\":\"3\"},{\"name\":\"名单.xls\",\"url\":\"docs/b.xls\",\"size\":\"4\"}]}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalOperationActivity_v1.class)
				.putExtra("dis_type", "ZCJY").putExtra("fid", "F2").putExtra("wincode", "F_001").putExtra("cfid", "C2");
		final ApprovalOperationActivity_v1 screen = Robolectric.buildActivity(ApprovalOperationActivity_v1.class, intent).setup().get();
		final TextView title = (TextView) screen.findViewById(R.id.tvTitle);
		StandIn.await(() -> "招投标确认".equals(title.getText().toString()));

		screen.findViewById(R.id.llRecord).performClick();
		Intent records = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApprovalOperationRecordListActivity.class.getName(), records.getComponent().getClassName());
		// The records travel in the intent as a serializable list under record_List.
		assertEquals(1, ((java.util.List<?>) records.getSerializableExtra("record_List")).size());

		screen.findViewById(R.id.llAttach).performClick();
		// The attachment link opens a dialog over this screen instead of starting an activity.
		assertEquals(2, ((android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lvAttach)).getCount());

		// F_001 details are the bidding confirmation, loaded by the cfid
		screen.findViewById(R.id.llDetail).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApprovalBiddingActivity.class.getName(), detail.getComponent().getClassName());
		// The bidding reply is queued after the detail intent is read but before
		// ApprovalBiddingActivity is built, which is when it loads.
		server.putReply("mobileApproveService", "queryBiddingConfirmation", ok("{\"datalist\":{\"bidPrice\":\"5000\",\"winner\":\"张三\",\"totalNum\":\"2\","
				+ "\"dealingProj\":{\"assetName\":\"鱼塘\"},\"biddingInfo\":[{\"biddingMan\":\"张三\",\"highestBidding_amt\":\"5000\",\"biddingCount\":\"3\"},"
				+ "{\"biddingMan\":\"李四\",\"highestBidding_amt\":\"4800\",\"biddingCount\":\"2\"}]}}"));
		final ApprovalBiddingActivity bidding = Robolectric.buildActivity(ApprovalBiddingActivity.class, detail).setup().get();
		final TextView price = (TextView) bidding.findViewById(R.id.turnover_amount);
		StandIn.await(() -> "5000".equals(price.getText().toString()));
		// The bidding query is sent with the cfid the caller passed to the approval screen, C2.
		assertEquals("C2", ApprovalReportTest.paras(server, "queryBiddingConfirmation").get("cfid").getAsString());
		assertEquals("张三", ((TextView) bidding.findViewById(R.id.apply_people)).getText().toString());
		assertEquals(2, ((android.widget.ListView) bidding.findViewById(R.id.lvBiddingInfo)).getAdapter().getCount());
	}
}
