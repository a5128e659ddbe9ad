package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The bid check (the trade detail's button at state2 "8"): a code is sent by SMS or e-mail, the typed code is checked, and only a passed check lets bidding on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineBidCheckTest {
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


	@Test
	public void aSentCodeIsCheckedAndOnlyAPassedCheckReturns() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineBidCheckActivity.class).putExtra("projId", "P7");
		ActivityController<OnlineBidCheckActivity> controller = Robolectric.buildActivity(OnlineBidCheckActivity.class, intent).setup();
		try {
			final OnlineBidCheckActivity activity = controller.get();
			// get an SMS code: the server's word is shown and the button counts down
			server.putReply("messageVerifyService", "sendVerifySMS",
					"{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"info\":\"验证码已发送\"}}}");
			// the SMS row's input and its send button carry the label's id, the input first
			EditText smsInput = (EditText) activity.findViewById(R.string.sms_check_code);
			ViewGroup smsRow = (ViewGroup) smsInput.getParent();
			final TextView smsButton = (TextView) smsRow.findViewById(R.id.CodeBtn);
			((View) smsButton.getParent()).performClick();
			StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
			StandIn.await(() -> smsButton.getText().toString().endsWith("秒后重新获取"));
			assertEquals("P7", TanderListTest.sent(server, "sendVerifySMS").get(0).getJSONObject("paras").getString("projId"));

			// get an e-mail code: asked of the e-mail sender, and a typed e-mail code of the e-mail check
			server.putReply("messageVerifyService", "sendEmail",
					"{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"info\":\"邮件已发送\"}}}");
			EditText mailInput = (EditText) activity.findViewById(R.string.email_check_code);
			StandIn.touch((View) ((ViewGroup) mailInput.getParent()).findViewById(R.id.CodeBtn).getParent());
			StandIn.await(() -> "邮件已发送".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("P7", TanderListTest.sent(server, "sendEmail").get(0).getJSONObject("paras").getString("projId"));
			server.putReply("messageVerifyService", "verifyEmail", "{\"code\":500,\"state\":\"error\",\"message\":\"邮件验证码错误\",\"result\":{}}");
			mailInput.setText("5678");
			StandIn.touch(activity.findViewById(R.id.btnCheck));
			StandIn.await(() -> TanderListTest.sent(server, "verifyEmail").size() == 1);
			assertEquals("5678", TanderListTest.sent(server, "verifyEmail").get(0).getJSONObject("paras").getString("code"));
			mailInput.setText("");

			// nothing typed: asked to choose a way
			activity.findViewById(R.id.btnCheck).performClick();
			assertEquals("请选择一个验证方式", ShadowToast.getTextOfLatestToast());

			// a refused code leaves the screen open
			server.putReply("messageVerifyService", "verifySMS", "{\"code\":500,\"state\":\"error\",\"message\":\"验证码错误\",\"result\":{}}");
			smsInput.setText("1234");
			activity.findViewById(R.id.btnCheck).performClick();
			StandIn.await(() -> TanderListTest.sent(server, "verifySMS").size() == 1);
			assertEquals("1234", TanderListTest.sent(server, "verifySMS").get(0).getJSONObject("paras").getString("code"));
			StandIn.await(() -> true);
			assertFalse(activity.isFinishing());

			// a passed one returns RESULT_OK, which reloads the detail
			server.putReply("messageVerifyService", "verifySMS", "{\"code\":200,\"state\":\"success\",\"message\":\"验证通过\",\"result\":{}}");
			activity.findViewById(R.id.btnCheck).performClick();
			StandIn.await(() -> activity.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		} finally {
			controller.get().smsCountdown = 0;
			controller.get().emailCountdown = 0;
		}
	}
}
