/*
 * Tests the change-password screen as a user reaches it, through the person centre's row, against
 * a StubServer that records each request and answers with replies stored per service and module.
 * Each test logs in first, types into the form's four rows and clicks, then checks the latest
 * toast and the paras object the stub recorded. One test requests a code and changes the password;
 * the other walks the local rules, the 32-character limit, and server refusals of both the code
 * and the change.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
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
import org.robolectric.shadows.ShadowToast;

/** Change password: PersonInfoActivity's row -> PersonChangePassActivity (SMS code, rules, submit). */
@RunWith(RobolectricTestRunner.class)
public class PersonChangePassTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// The login carries both username and username2; the requests checked below send
		// username2, zhang, not the display name.
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"role\":[\"股东\"]");
	}

	@After
	public void stopServer() {
		// AppConfig fields are static and outlive the activity, so resetting the flag here keeps
		// one test's value out of the next.
		AppConfig.useSoFile = false;
		server.stop();
	}

	private static PersonChangePassActivity openFromPersonInfo() {
		PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		// Rows are looked up by their string resource id, so the person centre must give each row
		// that id; the intent the click started is then replayed into a new password screen.
		person.findViewById(R.string.change_password).performClick();
		Intent intent = shadowOf(person).getNextStartedActivity();
		return Robolectric.buildActivity(PersonChangePassActivity.class, intent).setup().get();
	}

	private static EditText field(PersonChangePassActivity activity, int row) {
		// Each row is a container with its own etInput child, so the field is found inside the row
		// rather than at the top level.
		return (EditText) activity.findViewById(row).findViewById(R.id.etInput);
	}

	private static void type(PersonChangePassActivity activity, int row, String text) {
		EditText edit = field(activity, row);
		edit.requestFocus();
		// Setting the activity's reported focus as well lets code that asks the activity which
		// view is focused see this field before its text changes.
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	private static void fill(PersonChangePassActivity activity, String old, String password, String again, String code) {
		type(activity, R.id.llName, old);
		type(activity, R.id.llPassword, password);
		type(activity, R.id.llAgainPassword, again);
		type(activity, R.id.llCode, code);
	}

	private JsonObject paras(String module) {
		// Keeps the last matching request, so a module sent twice is judged by its newest call;
		// get throws when the module was never sent.
		StubServer.Request request = server.getRequests().stream().filter(r -> module.equals(r.module))
				.reduce((first, last) -> last).get();
		// Every lookup through this helper also requires the request's rsa flag to be set.
		assertTrue(request.rsa);
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras");
	}

	@Test
	public void theUserGetsACodeAndChangesThePassword() throws Exception {
		// The mobile number is never typed; it comes from condition.mobile in this reply and is
		// sent back with the change.
		server.putReply("userInfo", "sendUpdatePwdSMS", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"mobile\":\"13800138000\"},\"datalist\":{\"info\":\"验证码已发送至138****8000\"}}}");
		server.putReply("userInfo", "updatePassword", "{\"code\":200,\"state\":\"success\",\"result\":{}}");
		final PersonChangePassActivity activity = openFromPersonInfo();

		activity.findViewById(R.id.llCheck).performClick();
		StandIn.await(() -> "验证码已发送至138****8000".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("zhang", paras("sendUpdatePwdSMS").get("username").getAsString());
		// After a successful send, further code requests are blocked; the refusal case in the
		// other test shows the flag returning to true.
		assertFalse(activity.canRequestCode);

		fill(activity, "oldpw1", "newpw1", "newpw1", "8765");
		activity.findViewById(R.id.title_setupbtn).performClick();
		StandIn.await(() -> activity.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JsonObject sent = paras("updatePassword");
		assertEquals("zhang", sent.get("userName").getAsString());
		// Both passwords leave the device as MD5 hex strings, while the code is sent as typed.
		assertEquals(CommonUtils.md5Hex("oldpw1"), sent.get("oldPwd").getAsString());
		assertEquals(CommonUtils.md5Hex("newpw1"), sent.get("newPwd").getAsString());
		assertEquals("13800138000", sent.get("mobile").getAsString());
		assertEquals("8765", sent.get("code").getAsString());
	}

	@Test
	public void theRulesStopTheSubmitAndARefusalIsShown() throws Exception {
		final PersonChangePassActivity activity = openFromPersonInfo();
		View submit = activity.findViewById(R.id.title_setupbtn);
		// Each row is old password, new password, repeat, code and expected toast; every row
		// breaks one rule only, e.g. the third uses new1, four characters against the
		// six-character minimum.
		String[][] cases = {
				{"oldpw1", "", "newpw1", "8765", "密码不能为空"},
				{"oldpw1", "newpw1", "newpw1", "", "验证码不能为空"},
				{"oldpw1", "new1", "new1", "8765", "密码不能少于6位"},
				{"oldpw1", "newpw1", "newpw2", "8765", "两次输入的密码不一致"},
				{"oldpw1", "oldpw1", "oldpw1", "8765", "新密码不能与原密码相同"}};
		for (String[] c : cases) {
			fill(activity, c[0], c[1], c[2], c[3]);
			submit.performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Running queued main-thread work first means a request posted late by one of the clicks
		// would still be caught by the check that follows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.getRequests().stream().noneMatch(r -> "updatePassword".equals(r.module)));

		// a 33rd character typed is taken back with the limit's message
		EditText password = field(activity, R.id.llPassword);
		// Three runs of ten letters plus 12 make exactly 32 characters; the cursor is put at the
		// end so the append adds a 33rd.
		password.setText("abcdefghijabcdefghijabcdefghij12");
		password.setSelection(32);
		password.getText().append("3");
		assertEquals("密码不能超过32位", ShadowToast.getTextOfLatestToast());
		assertEquals("abcdefghijabcdefghijabcdefghij12", password.getText().toString());

		server.putReply("userInfo", "sendUpdatePwdSMS", "{\"code\":101,\"state\":\"error\",\"message\":\"未绑定手机\"}");
		activity.findViewById(R.id.llCheck).performClick();
		StandIn.await(() -> "未绑定手机".equals(ShadowToast.getTextOfLatestToast()));
		// After a refused code request the flag returns to true and the button label is restored,
		// so the user can ask again.
		StandIn.await(() -> activity.canRequestCode
				&& "获取验证码".equals(((TextView) activity.findViewById(R.id.CheckText)).getText().toString()));

		server.putReply("userInfo", "updatePassword", "{\"code\":101,\"state\":\"error\",\"message\":\"原密码错误\"}");
		fill(activity, "oldpw1", "newpw1", "newpw1", "8765");
		submit.performClick();
		StandIn.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused change closes the progress dialog and leaves the screen open for another try.
		assertNull(DgApplication.getInstance().progressDialog);
		assertFalse(activity.isFinishing());
	}
}
