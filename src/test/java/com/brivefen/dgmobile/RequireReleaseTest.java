/*
 * Robolectric tests of RequireReleaseActivity, the form for a new requirement (state 0) or for an
 * edit of an existing one (state 1 with a fid). Each test starts a StubServer, logs in through
 * EmailListTest's helper and stubs sendCode with code 4821, which the screen fetches and shows in
 * the check-code row. The form is a vertical list of rows under llRelease, and row() and type()
 * reach a row's views by its index. The tests press the release button and read back what was sent
 * with paras() and sent().
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.json.JSONObject;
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

/** Publishing a requirement: the check code shows, a missing or malformed field stops the send, an edited one is updated. */
@RunWith(RobolectricTestRunner.class)
public class RequireReleaseTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		// The form fetches this code on open; the same code is typed into row 15 before a send
		// that is meant to pass.
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	/** The form row of field index i (the order of the screen's 16 fields). */
	private static ViewGroup row(RequireReleaseActivity activity, int i) {
		// Relies on llRelease holding one child per field in a fixed order; a change to that order
		// shifts every index used below.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.llRelease)).getChildAt(i);
	}

	private static void type(RequireReleaseActivity activity, int i, String text) {
		((EditText) row(activity, i).findViewById(R.id.etValue)).setText(text);
	}

	@Test
	public void aNewRequirementIsCheckedFieldByFieldBeforeItIsSent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequireReleaseActivity.class).putExtra("state", 0);
		final RequireReleaseActivity activity = Robolectric.buildActivity(RequireReleaseActivity.class, intent).setup().get();
		final TextView code = (TextView) row(activity, 15).findViewById(R.id.CheckText);
		StandIn.await(() -> "4821".equals(code.getText().toString()));

		activity.findViewById(R.id.btnRelease).performClick();
		// With nothing typed, the title is checked first, so its message is the toast.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		type(activity, 0, "求租鱼塘");
		type(activity, 1, "张三");
		// Five digits is a malformed phone number, so the send below must stop at the phone check
		// while every other typed field is already valid.
		type(activity, 2, "12345");
		type(activity, 3, "东村");
		type(activity, 6, "2");
		type(activity, 9, "5");
		type(activity, 11, "养鱼");
		type(activity, 15, "4821");
		activity.findViewById(R.id.btnRelease).performClick();
		assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
		// Idling the main looper lets any queued send run, so an empty sent list shows that the
		// check stopped it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sent(server, "addRequireInfo").isEmpty());

		type(activity, 2, "13900000001");
		server.putReply("requireInfoService", "addRequireInfo", "{\"code\":200,\"state\":\"success\",\"message\":\"发布成功\"}");
		activity.findViewById(R.id.btnRelease).performClick();
		StandIn.await(() -> "发布成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject sentForm = paras(server, "addRequireInfo", 0);
		assertEquals("求租鱼塘", sentForm.getString("title"));
		assertEquals("13900000001", sentForm.getString("tel"));
		// Numeric fields go out with two decimals: "5" becomes "5.00" and the untyped price
		// becomes ".00". Unit and resType go out with the screen's own values even though the test
		// never typed them.
		assertEquals("5.00", sentForm.getString("years"));
		assertEquals(".00", sentForm.getString("price"));
		assertEquals("亩", sentForm.getString("unit"));
		assertEquals("耕地", sentForm.getString("resType"));
		assertEquals("4821", sentForm.getString("valicode"));
		shadowOf(activity).setCurrentFocus(row(activity, 0).findViewById(R.id.etValue));
		// Confirming the success dialog must finish the screen with RESULT_OK, which the idle
		// below lets happen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void anEditedRequirementIsLoadedAndSentAsAnUpdateWithItsFid() throws Exception {
		server.putReply("requireInfoService", "getRequireInfoByFid", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"title\":\"求租耕地\",\"renter\":\"张三\",\"tel\":\"13900000001\",\"address\":\"西村\",\"number\":\"30\","
				+ "\"unit\":\"亩\",\"resType\":\"水面\",\"years\":\"3\",\"purpose\":\"种植\"}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequireReleaseActivity.class).putExtra("state", 1).putExtra("fid", "r2");
		final RequireReleaseActivity activity = Robolectric.buildActivity(RequireReleaseActivity.class, intent).setup().get();
		final EditText title = (EditText) row(activity, 0).findViewById(R.id.etValue);
		// Waits for getRequireInfoByFid to fill the form, using the title field as the signal.
		StandIn.await(() -> "求租耕地".equals(title.getText().toString()));
		assertEquals("r2", paras(server, "getRequireInfoByFid", 0).getString("fid"));
		// Row 8 shows resType as text rather than in an edit field, here holding the loaded value.
		assertEquals("水面", ((TextView) row(activity, 8).findViewById(R.id.TextValue)).getText().toString());
		type(activity, 15, "4821");

		// Code 101 with a message is a refused update, and the message is shown in an alert.
		server.putReply("requireInfoService", "updateRequireInfo", "{\"code\":101,\"state\":\"fail\",\"message\":\"验证码错误\"}");
		activity.findViewById(R.id.btnRelease).performClick();
		StandIn.await(() -> "验证码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject update = paras(server, "updateRequireInfo", 0);
		assertEquals("r2", update.getString("fid"));
		// The loaded number "30" is sent back formatted as "30.00", the same formatting as years
		// in the new-requirement test.
		assertEquals("30.00", update.getString("number"));
		assertEquals("水面", update.getString("resType"));
		// a refused send asks for a new check code
		StandIn.await(() -> sent(server, "sendCode").size() == 2);
	}
}
