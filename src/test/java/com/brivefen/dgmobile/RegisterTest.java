/*
 * Tests registration against a StubServer whose base URL replaces wsjyApp for each test. Screens
 * are opened from the guide or built straight from an intent carrying the type extra; fields are
 * typed with focus as a user would, and the sent helper reads back the newest recorded request for
 * a module. The first test covers the code request, the role check, the final submit and the
 * result screen; the other two cover local rule messages that stop any request, and failed or
 * refused replies for a person and a company.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.SharedPrefs;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Registration: RegisterGuideActivity -> RegisterActivity (SMS code, form rules, certification, submit) -> RegisterResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// Points the static wsjyApp at the stub's /wsjy/app path so registration calls built from
		// it reach this server.
		AppConfig.wsjyApp = server.getBaseUrl() + "/wsjy/app";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens RegisterActivity the way the guide's person or company picture does. */
	private RegisterActivity openFromGuide(int picture) {
		RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// The guide pictures react to a touch event rather than a click, so a single ACTION_UP at
		// (1,1) is dispatched, and the started intent must target RegisterActivity.
		guide.findViewById(picture).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent intent = shadowOf(guide).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

		/** Types into a field as a user does, the field taking the focus. */
	private static void type(RegisterActivity activity, int field, String text) {
		EditText edit = (EditText) activity.findViewById(field);
		edit.requestFocus();
		// Robolectric keeps the activity's focused view apart from the view tree's focus
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	/**
	 * Builds the screen directly with a type extra; the tests use 1 for a person and 2 for a
	 * company, and certificationAction sends the same number.
	 */
	private static RegisterActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

	/**
	 * Fills every person field with values the form accepts, as the first test's finished submit
	 * shows.
	 */
	private static void fillPerson(RegisterActivity activity) {
		type(activity, R.string.register_tell_phone, "13800138000");
		type(activity, R.string.register_check, "123456");
		type(activity, R.string.register_password, "abc123");
		type(activity, R.string.register_password_confirm, "abc123");
		type(activity, R.string.register_real_name, "张三");
		type(activity, R.string.register_id_card, "110101199003071234");
	}

	private static JsonObject paras(StubServer.Request request) {
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras");
	}

	private StubServer.Request sent(String module) {
		// A module never sent yields null rather than throwing, and the newest call wins when
		// there are several.
		return server.getRequests().stream().filter(r -> module.equals(r.module)).reduce((first, last) -> last).orElse(null);
	}

	@Test
	public void aPersonGetsACodeRegistersAndSeesTheResult() throws Exception {
		server.putReply("messageVerifyService", "sendSMS", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"info\":\"验证码已发送\"}}}");
		server.putReply("certification", "certificationAction", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"roleType\":2,\"verify\":true},{\"roleType\":3,\"verify\":false},{\"roleType\":4,\"verify\":true}]}}");
		server.putReply("certification", "certificationActionAll", "{\"code\":200,\"state\":\"success\",\"result\":{}}");
		final RegisterActivity activity = openFromGuide(R.id.ivIndividual);

		type(activity, R.string.register_tell_phone, "13800138000");
		activity.findViewById(R.id.llCheck).performClick();
		StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject sms = paras(sent("sendSMS"));
		assertEquals("13800138000", sms.get("mobile").getAsString());
		// The code request sends type 1 for a person registration.
		assertEquals(1, sms.get("type").getAsInt());
		// A successful send blocks further code requests; the rejected-phone case leaves the flag
		// true.
		assertFalse(activity.canSendCode);

		fillPerson(activity);
		((CheckBox) activity.findViewById(R.id.cbService)).setChecked(true);
		activity.findViewById(R.id.tvRegister).performClick();
		StandIn.await(() -> activity.isFinishing());

		JsonObject check = paras(sent("certificationAction"));
		// Name and ID number go to the role check Base64-encoded from their UTF-8 bytes; the final
		// submit sends the ID number plain and the password as MD5 hex.
		assertEquals(Base64.getEncoder().encodeToString("张三".getBytes(StandardCharsets.UTF_8)), check.get("name").getAsString());
		assertEquals(Base64.getEncoder().encodeToString("110101199003071234".getBytes(StandardCharsets.UTF_8)), check.get("idCard").getAsString());
		assertEquals(1, check.get("type").getAsInt());
		JsonObject submit = paras(sent("certificationActionAll"));
		assertEquals(CommonUtils.md5Hex("abc123"), submit.get("password").getAsString());
		assertEquals("123456", submit.get("code").getAsString());
		assertEquals("110101199003071234", submit.get("identity").getAsString());
		// The default passed is false, so true shows registration stored the auto-login flag.
		assertTrue(SharedPrefs.getBoolean2(activity, "IsAutoLogin", false));

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterResultActivity.class.getName(), result.getComponent().getClassName());
		RegisterResultActivity done = Robolectric.buildActivity(RegisterResultActivity.class, result).setup().get();
		// Two of the three datalist entries have verify true, and the role line shows two names
		// separated by two spaces; the tips line uses the typed real name.
		assertEquals("股东  网上竞投人", ((TextView) done.findViewById(R.id.tvRole)).getText().toString());
		assertEquals("张三，您的注册信息已提交", ((TextView) done.findViewById(R.id.tvUserTips)).getText().toString());
		done.findViewById(R.id.tvBtn).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		// Leaving the result screen through tvBtn opens MainActivity and turns the static push
		// flag on.
		assertTrue(DgApplication.pushEnabled);
	}

	@Test
	public void theFormRulesStopTheSubmitWithTheirMessage() throws Exception {
		RegisterActivity activity = open(1);
		fillPerson(activity);
		// performClick returns false when no click listener ran, so the submit does nothing until
		// the agreement box is ticked.
		assertFalse("no submit before the agreement is ticked", activity.findViewById(R.id.tvRegister).performClick());
		((CheckBox) activity.findViewById(R.id.cbService)).setChecked(true);

		type(activity, R.string.register_password_confirm, "ab c!12");
		// The field drops the space and the exclamation mark as they are typed, so ab c!12 is
		// stored as abc12 and no longer matches abc123.
		assertEquals("abc12", ((EditText) activity.findViewById(R.string.register_password_confirm)).getText().toString());
		activity.findViewById(R.id.tvRegister).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(activity, R.string.register_password_confirm, "abc123");

		// Fourteen digits is rejected as an ID number.
		type(activity, R.string.register_id_card, "11010119900307");
		activity.findViewById(R.id.tvRegister).performClick();
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		type(activity, R.string.register_id_card, "110101199003071234");

		// A code of only a space counts as missing.
		type(activity, R.string.register_check, " ");
		activity.findViewById(R.id.tvRegister).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

		// A ten-digit number starting with 2 is refused both on submit and when asking for a code,
		// and the code flag stays true.
		type(activity, R.string.register_tell_phone, "2380013800");
		activity.findViewById(R.id.tvRegister).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		activity.findViewById(R.id.llCheck).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.canSendCode);

		// Idling the main looper first lets any late-posted request show up before checking that
		// none with an action reached the stub.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(server.getRequests().stream().noneMatch(r -> r.action != null));
	}

	@Test
	public void failedRepliesShowTheirMessageAndCloseTheWaitDialog() throws Exception {
		// no reply stored for the code request: the stand-in answers an error
		RegisterActivity person = open(1);
		type(person, R.string.register_tell_phone, "13800138000");
		person.findViewById(R.id.llCheck).performClick();
		// The failed code request shows the screen's own timeout text rather than a server
		// message.
		StandIn.await(() -> "验证码发送超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

		// the role check fails: no submit follows
		fillPerson(person);
		((CheckBox) person.findViewById(R.id.cbService)).setChecked(true);
		person.findViewById(R.id.tvRegister).performClick();
		// A failed role check stops the flow before certificationActionAll and must close the wait
		// dialog.
		StandIn.await(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(sent("certificationActionAll"));
		assertNull("the applying dialog is closed", DgApplication.getInstance().waitDialog);

		// a company whose submit is refused with a message (code 101 reaches the screen)
		server.putReply("certification", "certificationAction", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[]}}");
		// An empty datalist is still a successful check, so the company submit goes out and meets
		// this refusal.
		server.putReply("certification", "enterpriseCertificationActionAll", "{\"code\":101,\"state\":\"error\",\"message\":\"该手机号已注册\"}");
		final RegisterActivity company = open(2);
		type(company, R.string.register_tell_phone, "13800138001");
		type(company, R.string.register_check, "654321");
		type(company, R.string.register_password, "pw1234");
		type(company, R.string.register_password_confirm, "pw1234");
		type(company, R.string.register_enterprise_name, "东村合作社");
		type(company, R.string.register_enterprise_number, "91440000");
		type(company, R.string.register_legal_name, "李四");
		type(company, R.string.register_id_fcard, "110101199003071234");
		((CheckBox) company.findViewById(R.id.cbService)).setChecked(true);
		company.findViewById(R.id.tvRegister).performClick();
		// The refusal arrives as a toast with a custom view, so the wait needs both the recorded
		// submit and a toast whose view exists; the text sits in its textV child.
		StandIn.await(() -> sent("enterpriseCertificationActionAll") != null && ShadowToast.shownToastCount() > 0
				&& ShadowToast.getLatestToast().getView() != null);
		assertEquals("该手机号已注册", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textV)).getText().toString());
		JsonObject submit = paras(sent("enterpriseCertificationActionAll"));
		assertEquals("东村合作社", submit.get("licenseName").getAsString());
		assertEquals("李四", submit.get("fname").getAsString());
		// The company's role check carries type 2, the value passed to open.
		assertEquals(2, paras(sent("certificationAction")).get("type").getAsInt());
		// A refused submit leaves the form open and starts no result screen.
		assertFalse(company.isFinishing());
		assertNull(shadowOf(company).getNextStartedActivity());
	}
}
