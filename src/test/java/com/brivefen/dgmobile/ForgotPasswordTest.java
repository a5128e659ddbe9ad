/*
 * Covers password recovery from ForgetPasswordManagerActivity into ForgotPasswordActivity against
 * a StubServer. The phone row gets a code, sees the countdown start and resets the password,
 * sending the new one as an MD5 hex string. The e-mail row runs into each input rule in order,
 * which sends nothing, then gets a code request and a reset both refused. Helpers open the screen
 * through the manager, type into a field with focus set for Robolectric, read the last request's
 * paras and read the code button's text. wsjyApp is pointed at the stub server in setUp.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Password recovery: ForgetPasswordManagerActivity -> ForgotPasswordActivity (code request, rules, reset). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgotPasswordTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// The verification and reset requests build their URL on wsjyApp, so it points at this
		// test's server.
		AppConfig.wsjyApp = server.getBaseUrl() + "/wsjy/app";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the reset screen through the manager's phone or e-mail row. */
	private static ForgotPasswordActivity openFromManager(int row) {
		// msg_lin opens the phone form and email_lin the e-mail form (userType 2).
		ForgetPasswordManagerActivity manager = Robolectric.buildActivity(ForgetPasswordManagerActivity.class).setup().get();
		StandIn.touch(manager.findViewById(row));
		Intent intent = shadowOf(manager).getNextStartedActivity();
		return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
	}

	/** Types into a field as a user does, the field taking the focus. */
	private static void type(ForgotPasswordActivity activity, int field, String text) {
		EditText edit = (EditText) activity.findViewById(field);
		edit.requestFocus();
		// Robolectric keeps the activity's focused view apart from the view tree's focus
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	private JsonObject paras(String module) {
		// Keeps the last request whose module field equals the name given; get() throws
		// NoSuchElementException if there is none.
		StubServer.Request request = server.getRequests().stream().filter(r -> module.equals(r.module))
				.reduce((first, last) -> last).get();
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras");
	}

	private static String codeButton(ForgotPasswordActivity activity) {
		// The button's text shows the countdown while a code is pending and the get-code label
		// otherwise.
		return ((TextView) activity.findViewById(R.id.CodeBtn)).getText().toString();
	}

	@Test
	public void aPhoneUserGetsACodeAndResetsThePassword() throws Exception {
		server.putReply("messageVerifyService", "sendRetrievePasswordVerify",
				"{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"info\":\"验证码已发送\"}}}");
		server.putReply("messageVerifyService", "resetPassword",
				"{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"info\":\"密码已重置\"}}}");
		final ForgotPasswordActivity activity = openFromManager(R.id.msg_lin);

		type(activity, R.id.et_phone, "13800138000");
		// llCheck asks for a code.
		StandIn.touch(activity.findViewById(R.id.llCheck));
		StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// codeReady stays false while the countdown runs, which blocks another request.
		assertFalse(activity.codeReady);
		StandIn.await(() -> codeButton(activity).endsWith("秒后重新获取"));
		JsonObject code = paras("sendRetrievePasswordVerify");
		assertEquals("13800138000", code.get("mobile").getAsString());
		// state 1 marks a request made through the phone form.
		assertEquals(1, code.get("state").getAsInt());

		type(activity, R.id.et_code, "4321");
		type(activity, R.id.et_newpass, "newpw1");
		type(activity, R.id.et_newpassagain, "newpw1");
		activity.findViewById(R.id.tvForgot).performClick();
		StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码已重置", shadowOf(dialog).getMessage().toString());
		JsonObject reset = paras("resetPassword");
		// The new password is sent as its MD5 hex, never as typed.
		assertEquals(CommonUtils.md5Hex("newpw1"), reset.get("newPwd").getAsString());
		assertEquals("4321", reset.get("code").getAsString());
		assertEquals("13800138000", reset.get("mobile").getAsString());
		// Confirming the success dialog closes the screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theRulesStopTheRequestsAndARefusalIsShown() throws Exception {
		final ForgotPasswordActivity activity = openFromManager(R.id.email_lin);
		assertEquals(2, activity.userType);
		type(activity, R.id.et_phone, "13800138000");
		StandIn.touch(activity.findViewById(R.id.llCheck));
		// In the e-mail form a phone number fails the e-mail rule, so no code is requested.
		assertEquals("请输入正确的电子邮箱", ShadowToast.getTextOfLatestToast());

		// The submit rules run in order: contact, code, new password, then whether the two entries
		// match. Each step here fills one more field, so the next rule fails.
		type(activity, R.id.et_phone, "");
		activity.findViewById(R.id.tvForgot).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_phone, "li@example.com");
		activity.findViewById(R.id.tvForgot).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_code, "4321");
		activity.findViewById(R.id.tvForgot).performClick();
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_newpass, "newpw1");
		type(activity, R.id.et_newpassagain, "newpw2");
		activity.findViewById(R.id.tvForgot).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// Runs any posted work first, so that the check for requests carrying an action is not
		// made too early.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.getRequests().stream().noneMatch(r -> r.action != null));

		// a code request answered without a result: its message is shown and the code may be asked again
		server.putReply("messageVerifyService", "sendRetrievePasswordVerify", "{\"code\":101,\"state\":\"error\",\"message\":\"该邮箱未绑定\"}");
		StandIn.touch(activity.findViewById(R.id.llCheck));
		StandIn.await(() -> "该邮箱未绑定".equals(ShadowToast.getTextOfLatestToast()));
		// The e-mail form sends state 2 and puts the address under email.
		assertEquals(2, paras("sendRetrievePasswordVerify").get("state").getAsInt());
		assertEquals("li@example.com", paras("sendRetrievePasswordVerify").get("email").getAsString());
		// After the refusal the button goes back to its get-code label and codeReady is true
		// again.
		StandIn.await(() -> activity.codeReady && "获取验证码".equals(codeButton(activity)));

		server.putReply("messageVerifyService", "resetPassword", "{\"code\":101,\"state\":\"error\",\"message\":\"验证码错误\"}");
		type(activity, R.id.et_newpassagain, "newpw1");
		activity.findViewById(R.id.tvForgot).performClick();
		StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused reset shows the server's message and leaves the screen open.
		assertFalse(activity.isFinishing());
	}
}
